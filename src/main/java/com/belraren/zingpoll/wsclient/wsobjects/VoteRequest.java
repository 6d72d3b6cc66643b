/*
 * Sends one vote: the chosen answer ids as a set, so a repeated id is sent only once, plus the
 * user id, the poll URL key, the guest name and an optional new text or image answer.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * A request to send to server
 */
public class VoteRequest {

    @SerializedName("listAnswers")
    @Expose
    public Set<Long> listAnswers;

    @SerializedName("userId")
    @Expose
    public long userId;

    @SerializedName("pollUrl")
    @Expose
    public String pollUrl;

    @SerializedName("newTextAnswer")
    @Expose
    public String newTextAnswer;

    @SerializedName("newImageAnswerInByte64Format")
    @Expose
    public String newImageAnswerInByte64Format;

    @SerializedName("guestName")
    @Expose
    public String guestName;


}
