/*
 * Returns the WebServiceWrapper instance built from the application context, never the caller's
 * own context.
 */
package com.belraren.zingpoll.wsclient.controller;

import android.content.Context;

public class WSFactory {
    public static IWebService buildWSClientInstance(Context ctx) {
       return  WebServiceWrapper.getInstance(ctx.getApplicationContext());
    }
}
