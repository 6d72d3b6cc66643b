/*
 * Defines the analytics contract: event, parameter and category name constants, a Params map with
 * a fluent builder, and the two calls every implementation must provide.
 */
package com.belraren.zingpoll.analytics

import android.app.Activity

import java.util.HashMap

interface Tracker {
    object Event {
        const val DELETE_POLL = "delete_poll"
        const val MOVE_POLL_TO_TRASH = "move_poll_to_trash"
        const val RESTORE_POLL = "restore_poll"
        const val PULL_TO_REFRESH = "pull_to_refresh"
    }

    object Param {
        const val CATEGORY = "category"
    }

    object Category {
        const val POLL_MANAGEMENT = "poll_management"
    }

    /**
     * Values are typed Any here, but FirebaseTracker accepts only String and Int.
     */
    class Params : HashMap<String, Any>() {
        class Builder {
            private val params = Params()
            /**
             * A repeated key replaces the earlier value. build returns this same instance, so
             * later put calls on the builder still change it.
             */
            fun put(key: String, value: Any): Builder {
                params.put(key, value)
                return this
            }

            fun build(): Params = params
        }
    }

    fun send(eventName: String, data: Params? = null)
    fun setScreenName(activity: Activity, screenName: String)
}
