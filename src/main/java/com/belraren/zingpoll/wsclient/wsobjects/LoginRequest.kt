/*
 * Login payload serialized with Gson, whose JSON keys come from the SerializedName annotations, so
 * a Kotlin name like passwordEncoded is sent under the key "password".
 */
package com.belraren.zingpoll.wsclient.wsobjects

import com.belraren.zingpoll.utils.PasswordUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Values passed through the constructor go into passwordEncoded unchanged; only assigning password
 * runs PasswordUtils.create.
 */
data class LoginRequest(
    @Expose
    @SerializedName("isActivated")
    var isActivated: Boolean? = null,
    @Expose
    @SerializedName("isRemember")
    var isRemember: Boolean? = null,
    @Expose
    @SerializedName("language")
    var language: Any? = null,
    @Expose
    @SerializedName("password")
    var passwordEncoded: String = "",
    @Expose
    @SerializedName("rememberToken")
    var rememberToken: Any? = null,
    @Expose
    @SerializedName("userEmail")
    var userEmail: String? = null,
    @Expose
    @SerializedName("userName")
    var userName: Any? = null
) {
    // Setting a plain password stores its encoded form; reading returns the encoded value.
    var password: String
        get() = passwordEncoded
        set(value) {
            // Reading password and assigning that value back to it runs the encoding a second
            // time.
            passwordEncoded = PasswordUtils.create(value)
        }
}
