/*
 * An empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.belraren.zingpoll.wsclient.controller;

public interface IStartVotingListener {
}
