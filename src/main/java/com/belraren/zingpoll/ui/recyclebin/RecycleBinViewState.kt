/*
 * Holds the recycle bin screen's loading flag and an optional one-time error event.
 */
package com.belraren.zingpoll.ui.recyclebin

import com.belraren.zingpoll.utils.Event

data class RecycleBinViewState(
    val loading: Boolean = false,
    val error: Event<Throwable>? = null
)
