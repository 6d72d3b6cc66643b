/*
 * Callback giving a loaded Bitmap, or on failure the target ImageView and a message.
 */
package com.belraren.zingpoll.wsclient.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface IRequestImageListener {
    void onSuccess(Bitmap bmp);
    void onError(ImageView image, String errMsg);
}
