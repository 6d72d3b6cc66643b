/*
 * Checks that an install-referrer broadcast makes the app log one Firebase Analytics event, and
 * that a broadcast without a referrer logs none. The logged event is named by the referrer string
 * and carries a "Campaign" category plus a Play Store URL built from that referrer. A Robolectric
 * shadow replaces FirebaseAnalytics.logEvent and records every call into two parallel static
 * lists. Each test clears those lists, sends the broadcast and drains the main looper before it
 * asserts.
 */
package com.belraren.zingpoll.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CampaignRecieverTest.ShadowFirebaseAnalytics.class)
public class CampaignRecieverTest {
    /** Records what the app's tracker hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        /**
         * names and params grow together, one entry each per logEvent call, so index i of both
         * lists describes the same event.
         */
        static final List<String> names = new ArrayList<>();
        /**
         * Both lists are static and outlive a single test, which is why installReferrer empties
         * them before every broadcast.
         */
        static final List<Bundle> params = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle bundle) {
            names.add(name);
            params.add(bundle);
        }
    }

    private static void installReferrer(Intent broadcast) {
        ShadowFirebaseAnalytics.names.clear();
        ShadowFirebaseAnalytics.params.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        // The receiver's work runs on the main looper, so without this idle the lists would still
        // be empty when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerSendsTheCampaignEvent() {
        String referrer = "utm_source=news&utm_campaign=spring";
        installReferrer(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        assertEquals(List.of(referrer), ShadowFirebaseAnalytics.names);
        Bundle params = ShadowFirebaseAnalytics.params.get(0);
        assertEquals("Campaign", params.getString("category"));
        // The expected URL is the app's Play Store page with the raw referrer string appended
        // unchanged after "&referrer=".
        assertEquals("https://play.google.com/store/apps/details?id=com.belraren.zingpoll&referrer=" + referrer,
                params.getString("campaign_url"));
    }

    @Test
    public void installWithoutReferrerSendsNothing() {
        installReferrer(new Intent("com.android.vending.INSTALL_REFERRER"));
        // An intent with the right action but no "referrer" extra must not reach logEvent at all.
        assertTrue(ShadowFirebaseAnalytics.names.isEmpty());
    }
}
