/*
 * Callback for a lucky-entry submission, giving the response or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.LuckyEntryResponse;

public interface ICampaignLuckyEntryListener {
    void onSuccess(LuckyEntryResponse respone);
    void onError(String errMsg);
}
