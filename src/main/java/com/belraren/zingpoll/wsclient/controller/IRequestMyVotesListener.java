/*
 * Callback giving the polls from a my-votes request as a List, or an error message.
 */
package com.belraren.zingpoll.wsclient.controller;

import com.belraren.zingpoll.wsclient.wsobjects.Poll;

import java.util.List;

public interface IRequestMyVotesListener {
    void onSuccess(List<Poll> listPoll);

    void onError(String msg);
}
