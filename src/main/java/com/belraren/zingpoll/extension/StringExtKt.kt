package com.belraren.zingpoll.extension

import android.util.Patterns

/**
 * Null is not valid.
 */
fun String?.isValidEmail(): Boolean {
    return this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()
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
