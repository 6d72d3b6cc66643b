package com.belraren.zingpoll.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class SharedPreferencesUtils {
    private static final String PREFS_NAME = "com.belraren.zingpoll.PREFERENCES";
    private static final String KEY_EMAIL = "com.belraren.zingpoll.utils.SharedPreferencesUtils.KEY_EMAIL";
    private static final String KEY_NEWEST_VERSION_CODE = "com.belraren.zingpoll.utils.SharedPreferencesUtils.KEY_NEWEST_VERSION_CODE";
    static final String KEY_USER_PROFILE = "com.belraren.zingpoll.utils.SharedPreferencesUtils.KEY_USER_PROFILE";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The e-mail last used to log in or to create a poll. */
    public static void setEmail(Context context, String email) {
        setSharedPreferencesValue(context, KEY_EMAIL, email);
    }

    public static String getEmail(Context context) {
        return getSharedPreferencesString(context, KEY_EMAIL);
    }

    /** A null value removes the key. */
    public static void setSharedPreferencesValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferencesValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** Null when the key is absent. */
    public static String getSharedPreferencesString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /** The newest app version the user declined to install; 0 when none. */
    public static long getNewestVersionCode(Context context) {
        return getPreferences(context).getLong(KEY_NEWEST_VERSION_CODE, 0);
    }

    public static void saveNewestVersionCode(Context context, long versionCode) {
        getPreferences(context).edit().putLong(KEY_NEWEST_VERSION_CODE, versionCode).apply();
    }

    /** The saved profile of the signed-in user, or null when nobody is signed in. */
    public static SessionMgr.UserProfile getUserProfile(Context context) {
        return new Gson().fromJson(getSharedPreferencesString(context, KEY_USER_PROFILE), SessionMgr.UserProfile.class);
    }
}
