package com.belraren.zingpoll.utils;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

/**
 * Facebook login through the SDK's LoginManager. The result comes back to the callback once the
 * host activity passes onActivityResult to the CallbackManager.
 */
public class LoginFacebookWrapper {
    private static final LoginFacebookWrapper INSTANCE = new LoginFacebookWrapper();

    private LoginFacebookWrapper() {
    }

    public static LoginFacebookWrapper getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }
}
