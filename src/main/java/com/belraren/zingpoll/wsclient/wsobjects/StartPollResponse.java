/*
 * Declares no fields, so toJSONObject on it returns an empty JSON object.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

public class StartPollResponse extends AbstractBaseRequest{
}
