/*
 * Common base for screens. onCreate stores the activity itself and the application's default
 * tracker. Every resume shows a centred toast when no network is available. The network listener
 * is implemented with an empty onConnected, which subclasses may override.
 */
package com.belraren.zingpoll.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.services.NetworkStateReceiver;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.wsclient.controller.IWebService;

public abstract class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.OnStateChangeListener {
    IWebService mWebService;
    Activity mActivity;

    protected Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The cast requires the application class to be ZingPollApp, or it throws
        // ClassCastException.
        ZingPollApp app = (ZingPollApp)getApplication();
        mTracker = app.getDefaultTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so returning to the screen offline warns again.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showCenterToast(this, getText(R.string.title_cannot_connect_to_internet));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConnected() {

    }
}
