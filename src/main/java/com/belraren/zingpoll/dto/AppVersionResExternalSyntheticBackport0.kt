/*
 * Declares an empty class with no members or behavior.
 */
package com.belraren.zingpoll.dto

class AppVersionResExternalSyntheticBackport0
