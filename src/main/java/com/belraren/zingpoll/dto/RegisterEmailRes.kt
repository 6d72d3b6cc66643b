/*
 * Holds a nullable response string alongside an integer response code.
 */
package com.belraren.zingpoll.dto

data class RegisterEmailRes(val response: String?, val responseCode: Int)
