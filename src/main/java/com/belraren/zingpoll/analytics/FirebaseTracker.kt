/*
 * Implements Tracker on top of Firebase Analytics. send turns an optional Params map into a Bundle
 * and logs it under the event name, and setScreenName reports the current screen. The
 * FirebaseAnalytics instance is created lazily on first use, so building a tracker costs nothing
 * until it first sends an event or sets a screen.
 */
package com.belraren.zingpoll.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(private val context: Context) : Tracker {
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
    override fun send(eventName: String, data: Tracker.Params?) {
        // A null data gives a null bundle, so the event is logged with no parameters. Only String
        // and Int values are copied. Any other type, e.g. a Long 5L, throws
        // IllegalArgumentException before anything is logged.
        val bundle = data?.let {
            Bundle().apply {
                for (entry in it.entries) {
                    when (entry.value) {
                        is String -> {
                            putString(entry.key, entry.value as String)
                        }
                        is Int -> {
                            putInt(entry.key, entry.value as Int)
                        }
                        else -> {
                            throw IllegalArgumentException("Param with type ${entry.value.javaClass} is not supported")
                        }
                    }
                }
            }
        }
        analytics.logEvent(eventName, bundle)
    }

    override fun setScreenName(activity: Activity, screenName: String) {
        // screenName is passed as both the screen name and the screen class override.
        analytics.setCurrentScreen(activity, screenName, screenName)
    }

}
