/*
 * Exposes a poll's date and id; PollDBObj implements it and compares polls by id.
 */
package com.belraren.zingpoll.dto;

public interface PollView {
    long getDate();
    String getPollId();
}
