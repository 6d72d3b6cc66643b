package com.belraren.zingpoll.extension

import com.belraren.zingpoll.utils.StringUtils

/**
 * Null is not valid.
 */
fun String?.isValidEmail(): Boolean {
    return StringUtils.isValidEmail(this)
}

/**
 * 6 to 40 characters.
 */
fun String?.isValidPassword(): Boolean {
    return this != null && length in 6..40
}

/**
 * Not empty and the same as password.
 */
fun String?.isValidRePassword(password: String?): Boolean {
    return !isNullOrEmpty() && this == password
}
