/*
 * Callback for generating a poll's QR code, reporting success or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IGenQRCodeListener {
    void onSuccess(Boolean isSuccess);
    void onError(String msg);
}
