/*
 * Handles broadcasts that carry a referrer extra. It builds a Play Store details link from the
 * package name and the referrer, sends both to a Firebase-backed tracker, and then passes the same
 * intent on to the Google Analytics campaign receiver. Any exception is logged and swallowed, so
 * the broadcast never fails.
 */
package com.belraren.zingpoll.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belraren.zingpoll.analytics.FirebaseTracker;
import com.belraren.zingpoll.analytics.Tracker;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.util.Locale;

public class CampaignReciever extends BroadcastReceiver {

    private Tracker getTracker(Context context) {
        return new FirebaseTracker(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            // With no referrer, nothing is tracked and the Google receiver is not called either.
            if (referrer == null) {
                return;
            }

            String campaignUrl = String.format(Locale.US, "https://play.google.com/store/apps/details?id=%s&referrer=%s",
                    "com.belraren.zingpoll", referrer);
            // Gửi đến tracker với url đã format
            String eventCategory = "Campaign";
            // A new tracker is created for each broadcast. The raw referrer is passed as send's
            // first argument, and the formatted link is passed as a parameter.
            getTracker(context).send(referrer, new Tracker.Params.Builder()
                    .put("category", eventCategory)
                    .put("campaign_url", campaignUrl)
                    .build());
            // Gọi đến google broadcast
            new CampaignTrackingReceiver().onReceive(context, intent);
        } catch (Exception e) {
            Log.e("CampaignService", e.getMessage(), e);
            e.printStackTrace();
        }
    }
}
