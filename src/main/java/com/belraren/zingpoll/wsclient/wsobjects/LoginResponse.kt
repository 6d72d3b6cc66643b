/*
 * Login reply mapped by Gson; since every parameter has a default, keys absent from the JSON keep
 * 0 or empty strings.
 */
package com.belraren.zingpoll.wsclient.wsobjects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @Expose
    @SerializedName("userId")
    val userId: Int = 0,
    @Expose
    @SerializedName("userName")
    val userName: String = "",
    @Expose
    @SerializedName("activationCode")
    val activationCode: String = ""
)
