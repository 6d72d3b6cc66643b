/*
 * Callback for a group update, reporting a success flag or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IUpdateGroupListener {
    public void OnCompleted(boolean success);
    public void OnError(String errorMessage);
}
