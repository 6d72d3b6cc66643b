/*
 * Request fields for creating a group, named by @SerializedName. It does not extend
 * AbstractBaseRequest, so it has no toJSONObject, and groupId is untyped.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateGroupRequest {
    @SerializedName("nameGroup")
    @Expose
    public String nameGroup;

    @SerializedName("groupId")
    @Expose
    public Object groupId;

    @SerializedName("oldNameGroup")
    @Expose
    public String oldNameGroup;

    @SerializedName("mailList")
    @Expose
    public String mailList;

    @SerializedName("userId")
    @Expose
    public Integer userId;
}
