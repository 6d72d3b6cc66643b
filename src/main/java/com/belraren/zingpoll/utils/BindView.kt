/*
 * Adds an Activity extension that looks up a view lazily by its id.
 */
package com.belraren.zingpoll.utils

import android.app.Activity
import android.view.View

import kotlin.LazyThreadSafetyMode

/**
 * The lookup runs on first access, so it must come after the layout is set. NONE drops locking, so
 * access should stay on one thread, as view code normally does.
 */
fun <T : View> Activity.bindView(idRes: Int) = lazy(LazyThreadSafetyMode.NONE) {
    findViewById<T>(idRes)
}
