/*
 * Immutable request payload carrying email, name, password and language strings.
 */
package com.belraren.zingpoll.dto

data class RegisterEmailReq(val userEmail: String, val userName: String, val password: String, val language: String)
