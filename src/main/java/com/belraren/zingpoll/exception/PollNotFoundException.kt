/*
 * Exception with an optional nullable trash flag, defaulting to false, and an optional cause.
 */
package com.belraren.zingpoll.exception

class PollNotFoundException(val inTrash:Boolean? = false,cause: Throwable? = null): Exception(cause) {
}
