/*
 * Has the same fields and JSON keys as CreateGroupRequest, including an untyped groupId, and
 * likewise does not extend AbstractBaseRequest.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateGroupRequest {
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
