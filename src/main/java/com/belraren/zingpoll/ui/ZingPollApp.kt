/*
 * Application class that, at process start, restores the locally saved session profile and
 * initializes the ads SDK, and lazily builds one shared analytics tracker.
 */
package com.belraren.zingpoll.ui

import android.app.Application
import android.content.Context

import com.belraren.zingpoll.analytics.FirebaseTracker
import com.belraren.zingpoll.analytics.Tracker
import com.belraren.zingpoll.utils.SessionMgr
import com.google.android.gms.ads.MobileAds

class ZingPollApp : Application() {
    override fun onCreate() {
        super.onCreate()

        SessionMgr.getInstance().loadUserProfileOnLocal(this)
        MobileAds.initialize(this)

    }

    private var mTracker: Tracker? = null

    /**
     * Synchronized so that two threads calling this for the first time create only one tracker.
     */
    @Synchronized
    fun getDefaultTracker(): Tracker {
        if (mTracker == null) {
            mTracker = FirebaseTracker(this)
        }
        return mTracker!!
    }
}
