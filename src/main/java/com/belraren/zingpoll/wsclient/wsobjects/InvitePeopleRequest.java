/*
 * Holds the body of a poll invitation by e-mail: the poll id, a language code, the recipient list
 * and the sender's user id. All of them are set once in the constructor and read through getters.
 * The Language enum's toString yields the code that the language string takes.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import java.util.ArrayList;

/**
 * The poll invitation sent by e-mail to mailList, in language ("vi" or "en").
 */
public class InvitePeopleRequest {
    public enum Language {
        VIETNAMESE("vi"),
        ENGLISH("en");

        private final String code;

        Language(String code) {
            this.code = code;
        }

        /** The ISO 639 code, as Locale.getLanguage gives it. */
        @Override
        public String toString() {
            // Returning the code rather than the constant name makes String.valueOf(ENGLISH) give
            // "en".
            return code;
        }
    }

    private String pollId;
    private String language;
    private ArrayList<String> mail_list;
    private int userId;

    public InvitePeopleRequest(String pollId, String language, ArrayList<String> mailList, int userId) {
        this.pollId = pollId;
        this.language = language;
        // The caller's list is assigned as it is, so later changes the caller makes to it show in
        // the request.
        this.mail_list = mailList;
        this.userId = userId;
    }

    public String getPollId() {
        return pollId;
    }

    public String getLanguage() {
        return language;
    }

    public ArrayList<String> getMail_list() {
        return mail_list;
    }

    public int getUserId() {
        return userId;
    }
}
