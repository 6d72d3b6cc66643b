/*
 * Keeps one process-wide session that holds the signed-in user's profile in memory and mirrors it
 * to SharedPreferences as Gson JSON. Either setUserProfile or loadUserProfileOnLocal stores the
 * application context that later saves write with, and deleteUserProfile clears both memory and
 * the stored copy. A UserProfile writes itself back through the singleton when its set of entered
 * polls changes, but only while it is the current profile.
 */
package com.belraren.zingpoll.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user. The profile is kept in SharedPreferences and restored at app start;
 * with nobody signed in the user id is ZingPollUser.ANONYMOUS (-1).
 */
public class SessionMgr {
    private static final SessionMgr INSTANCE = new SessionMgr();

    /**
     * Lets saves that start in UserProfile, which has no context of its own, reach
     * SharedPreferences. Both methods that set mCurrentLoginUser set this first, so a save from
     * the live profile finds it set.
     */
    private Context mContext;
    private UserProfile mCurrentLoginUser;

    private SessionMgr() {
    }

    public static SessionMgr getInstance() {
        return INSTANCE;
    }

    public boolean isAlreadySignedIn() {
        return mCurrentLoginUser != null;
    }

    public int getCurrentUserId() {
        return mCurrentLoginUser != null ? mCurrentLoginUser.userId : ZingPollUser.ANONYMOUS;
    }

    public UserProfile getCurrentLoginUser() {
        return mCurrentLoginUser;
    }

    /**
     * code is the activation code of an e-mail account or the social id of a social one.
     */
    public void setUserProfile(Context context, int userId, String userName, String code, String email) {
        // Storing the application context rather than the one passed in keeps the singleton from
        // holding an activity.
        mContext = context.getApplicationContext();
        // A new profile starts with an empty entered-poll set, so polls entered under an earlier
        // profile are not carried over.
        mCurrentLoginUser = new UserProfile(userId, userName, code, email);
        saveUserProfile();
    }

    public void deleteUserProfile(Context context) {
        mCurrentLoginUser = null;
        // Writing null removes the stored JSON, so a later loadUserProfileOnLocal yields a null
        // profile. mContext is left as it was.
        SharedPreferencesUtils.setSharedPreferencesValue(context, SharedPreferencesUtils.KEY_USER_PROFILE, (String) null);
    }

    public void loadUserProfileOnLocal(Context context) {
        mContext = context.getApplicationContext();
        // Gson rebuilds the profile from the stored JSON, enteredPollIds included. With nothing
        // stored the result is null, and the user reads as signed out.
        mCurrentLoginUser = SharedPreferencesUtils.getUserProfile(context);
    }

    private void saveUserProfile() {
        // Serializes the whole profile, entered poll ids included, over the previous JSON.
        SharedPreferencesUtils.setSharedPreferencesValue(mContext, SharedPreferencesUtils.KEY_USER_PROFILE,
                new Gson().toJson(mCurrentLoginUser));
    }

    public static class UserProfile {
        private int userId;
        private String userName;
        private String code;
        private String email;
        // Polls whose vote password this user has entered.
        private Set<String> enteredPollIds = new HashSet<>();

        UserProfile(int userId, String userName, String code, String email) {
            this.userId = userId;
            this.userName = userName;
            this.code = code;
            this.email = email;
        }

        public String getUserName() {
            return userName;
        }

        public String getEmail() {
            return email;
        }

        public boolean isEnteredThisPoll(String pollId) {
            return enteredPollIds.contains(pollId);
        }

        public void addPrivatePoll(String pollId) {
            addEnteredPollID(pollId);
        }

        public void addEnteredPollID(String pollId) {
            // A HashSet ignores a repeated id, but the profile is still saved again.
            enteredPollIds.add(pollId);
            // The identity check means only the live session profile is persisted; any other
            // instance changes in memory alone.
            if (this == INSTANCE.mCurrentLoginUser) {
                INSTANCE.saveUserProfile();
            }
        }
    }
}
