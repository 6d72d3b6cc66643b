/*
 * Carries the server's reply to a user check: a result code, a message and a poll parsed by Gson
 * into a Poll.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represent a response from Server
 */
public class CheckingUserResponse {
    @SerializedName("poll")
    @Expose
    public Poll poll;

    @SerializedName("responseCode")
    @Expose
    public Integer responseCode;

    @SerializedName("response")
    @Expose
    public String response;
}
