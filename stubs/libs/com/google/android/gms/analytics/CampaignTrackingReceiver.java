/*
 * Stand-in for play-services-analytics' CampaignTrackingReceiver (com.google.android.gms.analytics),
 * not the library's code: written from the call in services/CampaignReciever.java. The library
 * cannot be had beside the other play-services libraries here.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the install referrer broadcast that the app forwards to it, and does nothing with it.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
