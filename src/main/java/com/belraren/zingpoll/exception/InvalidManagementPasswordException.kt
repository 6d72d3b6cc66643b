/*
 * Bare Exception subclass with no message, cause or extra fields.
 */
package com.belraren.zingpoll.exception

class InvalidManagementPasswordException(): Exception()
