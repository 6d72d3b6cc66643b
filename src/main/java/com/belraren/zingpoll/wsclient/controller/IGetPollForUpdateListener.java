/*
 * Callback giving a Poll fetched for editing, or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.Poll;

public interface IGetPollForUpdateListener {
    void onSuccess(Poll poll);
    void onError(String error);
}
