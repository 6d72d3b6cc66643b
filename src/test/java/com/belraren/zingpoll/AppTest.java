package com.belraren.zingpoll;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper;
import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import pollservice.PollService;

/**
 * Base of the app's tests: one poll-service replacement (stubs/pollservice) for the whole run,
 * on a free 127.0.0.1 port, with the app's setting pointing at it before the app's first call.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PollService service;

    @Before
    public void pointAppAtService() {
        if (service == null) {
            service = PollService.start(0);
            System.setProperty("zingpoll.service.url", service.url());
        }
        // each test has a new Application: the Volley queue is built anew from it
        WebServiceWrapper.setInstance(null);
        // on a device the manifest's providers start the Facebook SDK and Picasso with the app
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for 10 s at most. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("timed out waiting on the main looper");
    }
}
