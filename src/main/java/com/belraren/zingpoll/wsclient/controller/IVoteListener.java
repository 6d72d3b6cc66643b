/*
 * Callback for a vote submission, giving a VoteResponse or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.VoteResponse;

public interface IVoteListener {
    void onSuccess(VoteResponse res);
    void onError(String errMsg);
}
