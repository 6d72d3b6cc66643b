/*
 * Four poll states, one of them a wait for automatic start.
 */
package com.belraren.zingpoll.wsclient.wsobjects

enum class PollStatus {
    STOPPED,
    EXPIRED,
    RUNNING,
    AUTO_START_WAITING
}
