/*
 * Callback pair delivering either a request's typed result or its typed error.
 */
package com.belraren.zingpoll.wsclient.controller

interface RequestListener<T, E> {

    fun onSuccess(data: T)

    fun onError(error: E)

}
