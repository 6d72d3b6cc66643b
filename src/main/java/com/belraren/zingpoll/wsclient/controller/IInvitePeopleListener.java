/*
 * Callback for email invitations, giving an InvitePeopleResponse or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.InvitePeopleResponse;

public interface IInvitePeopleListener {
    void OnSuccess(InvitePeopleResponse respone);
    void OnError(String errorMessage);
}
