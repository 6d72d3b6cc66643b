/*
 * Callback reporting whether a group name exists for a user, or an error.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface ICheckGroupExisted {
    void onSuccess(boolean groupExisted);
    void onError(String errorMessage);
}
