/*
 * Callback for resending an activation email, reporting a boolean flag or an error.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IResendActivationEmailListener {
    void onSuccess(boolean isResend);
    void onError(String errorMsg);
}
