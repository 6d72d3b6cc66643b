/*
 * Callback giving a group's emails as one string, or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IGetEmailsByGroupNameAndUserId {
    void OnCompleted(String mails);
    void OnError(String errorMessage);
}
