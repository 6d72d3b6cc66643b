/*
 * Callback signalling that an image has loaded, with no payload, or giving an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface ILoadImageListener {
    void onSuccess();
    void onError(String errMsg);
}
