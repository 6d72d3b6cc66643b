/*
 * Callback for registering a social account, giving the new int user id or an error.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IRegisterFacebook  {
    void onSuccess(int userId);
    void onError(String errorMessage);
}
