/*
 * Callback giving a newly generated poll URL string, or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IGeneratePollURLListener {
    void OnCreatedPollURL(String pollUrl);
    void OnError(String errorMessage);
}
