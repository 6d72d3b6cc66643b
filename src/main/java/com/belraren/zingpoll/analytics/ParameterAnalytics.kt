/*
 * Holds constant strings for analytics category and action names: one category, general user
 * actions, share actions split by channel and screen, poll-setting toggles, and clicks on the
 * create-poll screen. The object has no behavior; callers pass these values as event names or
 * parameter values to a Tracker.
 */
package com.belraren.zingpoll.analytics

object ParameterAnalytics {
    //CATEGORY
    const val CATEGORY_ACTION = "Action"

    //ACTION
    const val ACTION_SENDEMAIL = "SendEmail"
    const val ACTION_ADD_CONTACT = "AddContact"
    const val ACTION_VOTE = "Vote"
    const val ACTION_CREATE_NEW_POLL = "CreateNewPoll"
    const val ACTION_PREVIEW = "Preview"

    //SHARE
    const val ACTION_SHARE_OTHER_APPS_ViewPoll = "ShareOtherApps_ViewPoll"
    const val ACTION_SHARE_OTHER_APPS_CreatePoll = "ShareOtherApps_CreatePoll"
    const val ACTION_SHARE_OTHER_APPS_Preview = "ShareOtherApps_Preview"
    const val ACTION_SHARE_BY_EMAIL_ViewPoll = "ShareByEmail_ViewPoll"
    const val ACTION_SHARE_BY_EMAIL_CreatePoll = "ShareByEmail_CreatePoll"
    const val ACTION_SHARE_BY_EMAIL_Preview = "ShareByEmail_Preview"

    /**
     * The poll-setting and click names from here down use snake_case, unlike the CamelCase values
     * above.
     */
    const val ACTION_ENBL_MULTI_ANSWERS = "multiple_answers_enabled"
    const val ACTION_CHANGE_VOTE_LIMIT = "vote_limit_changed"
    const val ACTION_ENBL_VOTE_DURATION = "voting_duration_enabled"
    const val ACTION_ENBL_AUTO_START = "auto_start_time_enabled"
    const val ACTION_DISALLOW_EDIT_VOTE_ANSWER = "not_allow_voter_edit_answers"
    const val ACTION_ENBL_ADD_NEW_ANSWER = "add_new_answers_enabled"
    const val ACTION_SET_VOTE_PASSW = "voting_password_set"
    const val ACTION_ENBL_HIDE_VOTE_RESULT = "hide_voting_result_enabled"

    const val ACTION_CLICK_ATTACH_IMAGE = "attach_image_clicked"
    const val ACTION_CLICK_ADD_MORE_ANSWER = "add_more_answer_option_clicked"
    const val ACTION_CLICK_PREVIEW = "button_preview_clicked"
    const val ACTION_CLICK_PUBLIC_BTN = "button_public_clicked"
    const val ACTION_CHANGE_POLL_URL = "poll_url_change"
}
