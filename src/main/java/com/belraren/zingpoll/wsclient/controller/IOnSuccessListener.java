/*
 * A generic one-method success callback carrying a T. ICreatePollListener builds on it.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IOnSuccessListener<T> {
    void OnSuccess(T val);
}
