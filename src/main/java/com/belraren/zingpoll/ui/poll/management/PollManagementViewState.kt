/*
 * Immutable snapshot of the poll management screen, with error and resend status wrapped in Event;
 * ResendManagementPasswordState tracks the progress of a resend request.
 */
package com.belraren.zingpoll.ui.poll.management

import com.belraren.zingpoll.utils.Event
import com.belraren.zingpoll.wsclient.wsobjects.Poll

data class PollManagementViewState(
    val loading: Boolean = false,
    val error: Event<Throwable>? = null,
    val poll: Poll? = null,
    val resendManagementPasswordState: Event<ResendManagementPasswordState>? = null
) {
    enum class ResendManagementPasswordState {
        SENDING,
        SENT,
        FAILED
    }
}
