/*
 * Holds the search screen's loading, error and no-result status as one value.
 */
package com.belraren.zingpoll.ui.poll.search

import com.belraren.zingpoll.utils.Event

data class SearchPollViewState(
    val loading: Boolean = false,
    val error: Event<Throwable>? = null,
    val noResult: Boolean = false
)
