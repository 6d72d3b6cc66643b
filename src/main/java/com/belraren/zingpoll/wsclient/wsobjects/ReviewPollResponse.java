/*
 * Holds the server's view of one poll for review: the Poll, the caller's permission code, the
 * owner's name and whether this voter has voted.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewPollResponse {
    @SerializedName("poll")
    @Expose
    public Poll poll;

    @SerializedName("permission")
    @Expose
    public int permission;

    @SerializedName("ownerName")
    @Expose
    public String ownerName;

    @SerializedName("voterVoted")
    @Expose
    public boolean voterVoted;
}
