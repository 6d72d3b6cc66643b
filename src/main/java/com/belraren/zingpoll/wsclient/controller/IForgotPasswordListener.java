/*
 * Callback for a forgot-password request, giving a boolean flag or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IForgotPasswordListener {
    void onSuccess(boolean isResend);
    void onError(String errMsg);
}
