/*
 * Serializable group record with the same JSON keys as the group requests, but with primitive ids,
 * so a missing userId or groupId reads as 0 rather than null.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Group implements Serializable{

    @SerializedName("userId")
    @Expose
    public int userId;

    @SerializedName("groupId")
    @Expose
    public long groupId;

    @SerializedName("oldNameGroup")
    @Expose
    public String oldNameGroup;

    @SerializedName("nameGroup")
    @Expose
    public String nameGroup;

    @SerializedName("mailList")
    @Expose
    public String mailList;
}
