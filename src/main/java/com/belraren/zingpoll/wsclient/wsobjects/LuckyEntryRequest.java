/*
 * Describes one scored user action on a poll for the server. The five-argument constructor fills
 * every field, and the no-argument one leaves them for Gson or the caller to set.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LuckyEntryRequest {
    /**
     * Values for status; 4 and 8 have no constant here.
     */
    public static final int STATUS_LIKE_ACTION = 0;
    public static final int STATUS_SHARE_ACTION = 1;
    public static final int STATUS_ANDROID_INSTALL_ACTION = 2;
    public static final int STATUS_IOS_INSTALL_ACTION = 3;
    public static final int STATUS_ANDROID_LOGIN_ACTION = 5;
    public static final int STATUS_IOS_LOGIN_ACTION = 6;
    public static final int STATUS_VOTE_ACTION = 7;
    public static final int STATUS_DISLIKE_ACTION = 9;

    /**
     * The pollId argument is stored in pollUrl, the key the server receives.
     */
    public LuckyEntryRequest(String pollId, int score, long userId, String fbUserId, int status) {
        this.pollUrl = pollId;
        this.score = score;
        this.userId = userId;
        this.fbUserId = fbUserId;
        this.status = status;
    }

    public LuckyEntryRequest() {
    }

    @SerializedName("pollUrl")
    @Expose
    public String pollUrl;

    // indicate the score when do an action
    @SerializedName("score")
    @Expose
    public int score;

    /**
     * userId is a long here, while Poll and the group classes use int or Integer.
     */
    @SerializedName("userId")
    @Expose
    public long userId;

    @SerializedName("fbUserId")
    @Expose
    public String fbUserId;

    @SerializedName("status")
    @Expose
    public int status;
}
