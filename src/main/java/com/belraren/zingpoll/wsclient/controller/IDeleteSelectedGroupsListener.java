/*
 * Callback for deleting several groups, reporting a boolean result or an error.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IDeleteSelectedGroupsListener {
    public void onSuccess(boolean result);
    public void onError(String errorMessage);
}
