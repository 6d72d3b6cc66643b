/*
 * Keeps one shared sign-in client and one result listener for a Google sign-in that requests the
 * e-mail address. setupGoogle builds the client and must run before getSignInIntent, which calls
 * through that client directly. callbackResult turns the returned result into exactly one listener
 * call, or into none when no listener is set.
 */
package com.belraren.zingpoll.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

/**
 * Google sign-in with the e-mail scope. The host activity calls setupGoogle, starts
 * getSignInIntent for a result and passes the result to callbackResult.
 */
public class GoogleLoginManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    private GoogleSignInClient mGoogleSignInClient;
    private GoogleResultListener mListener;

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        return INSTANCE;
    }

    public void setupGoogle(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Each call replaces the previous client with one tied to the activity passed in.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, options);
    }

    public Intent getSignInIntent() {
        return mGoogleSignInClient.getSignInIntent();
    }

    public void setGoogleCallbackListener(GoogleResultListener listener) {
        mListener = listener;
    }

    public void callbackResult(GoogleSignInResult result) {
        if (mListener == null) {
            // Without a listener, the result is dropped.
            return;
        }
        if (result == null) {
            mListener.onError(null);
        } else if (result.isSuccess()) {
            mListener.onSuccess(result.getSignInAccount());
        } else if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            // Cancellation goes to onCancel rather than onError.
            mListener.onCancel();
        } else {
            // Any other status is passed on as its readable code name.
            mListener.onError(GoogleSignInStatusCodes.getStatusCodeString(result.getStatus().getStatusCode()));
        }
    }

    public void signout() {
        // Before setupGoogle has run there is no client, so sign-out does nothing.
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }
}
