package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  Response of a lucky entry request from Server.
 */
public class LuckyEntryResponse {

    /**
     * Values of status: 1 is success, and 2 to 6 name the kind of failure.
     */
    public static final int STATUS_OK = 1;
    public static final int STATUS_POLL_NOT_FOUND = 2;
    public static final int STATUS_USER_NOT_FOUND = 3;
    public static final int STATUS_POLL_IS_NOT_A_CAMPAIGN = 4;
    public static final int STATUS_ERROR = 5;
    public static final int STATUS_ACTION_NOT_ALLOWED = 6;

    /**
     * A missing status deserializes to 0, which matches none of the constants above.
     */
    @SerializedName("status")
    @Expose
    public int status;

    // indicate the entry if it is current user is lucky or not
    @SerializedName("luckyEntried")
    @Expose
    public int luckyEntried;

    // contains more detail about the reason of why got this result
    @SerializedName("statusMsg")
    @Expose
    public String statusMsg;
}
