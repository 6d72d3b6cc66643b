package com.belraren.zingpoll.utils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The outcome of a Google sign-in, as GoogleLoginManager.callbackResult reports it.
 */
public interface GoogleResultListener {
    void onSuccess(GoogleSignInAccount account);

    void onCancel();

    /**
     * error is null when no result came back at all.
     */
    void onError(String error);
}
