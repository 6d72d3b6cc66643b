/*
 * Callback giving the boolean result of an existing-user check, or an error.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface ICheckExistingUserListener {
    void onSuccess(boolean result);
    void onError(String errMsg);
}
