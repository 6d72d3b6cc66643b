/*
 * Callback for a login request, giving a LoginResponse or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.LoginResponse;

public interface ILoginRequestListener {
    void onSuccess(LoginResponse respone);
    void onError(String errMsg);
}
