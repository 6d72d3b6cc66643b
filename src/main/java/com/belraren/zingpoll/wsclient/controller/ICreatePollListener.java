/*
 * Callback for poll create and update: success comes through the inherited OnSuccess with a
 * CreatePollResponse.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse;

public interface ICreatePollListener extends IOnSuccessListener<CreatePollResponse> {
    public void OnError(String errorMessage);
}
