/*
 * Callback giving a ReviewPollResponse for a poll view, or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse;

public interface IGetPollViewListener {
    void onSuccess(ReviewPollResponse response);
    void onError(String msg);
}
