package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the social-account registration (Facebook or Google).
 */
public class RegisterFbRequest {
    @SerializedName("active")
    @Expose
    public boolean active;

    // the Facebook or Google account id
    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("userName")
    @Expose
    public String userName;

    @SerializedName("password")
    @Expose
    public String password;

    @SerializedName("userEmail")
    @Expose
    public String userEmail;
}
