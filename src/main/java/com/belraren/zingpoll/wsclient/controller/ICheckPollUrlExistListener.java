/*
 * Callback for a poll URL existence check, with the result as a boxed Boolean.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface ICheckPollUrlExistListener {
    public void onSuccess(Boolean result);
    public void onError(String error);
}
