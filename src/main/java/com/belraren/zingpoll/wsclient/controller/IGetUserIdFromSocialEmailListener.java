/*
 * Callback giving the int user id found for a social email, or an error.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IGetUserIdFromSocialEmailListener {

    void onSuccess(int userId);

    void  onError(String errorMessage);
}
