/*
 * Callback for group creation, reporting a success flag or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface ICreateGroupListener {
    void OnCompleted(boolean success);
    void OnError(String errorMessage);
}
