/*
 * Carries a poll's voting rules in both directions of the Gson exchange. The constructor sets the
 * defaults. Several fields appear twice under different JSON keys with separate values: for
 * example, isHiddenResult starts false while hiddenResult starts true. toString writes the setting
 * with a plain Gson, and fromString parses such a string but applies only limitNumberOfVoter and
 * newPollId to this object.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PollSetting implements Serializable {

    /**
     * Values for privacy; the constructor picks PARTICIPANTS_PUBLIC.
     */
    public static final int PARTICIPANTS_PUBLIC = 1;
    public static final int PARTICIPANTS_COMMUNITY = 2;
    public static final int PARTICIPANTS_GROUP = 3;

    // About who can vote
    @SerializedName("privacy")
    @Expose
    public Integer privacy;

    @SerializedName("isRequireNameToVote")
    @Expose
    public boolean isRequireNameToVote = false;

    @SerializedName("isRequireEmailToVote")
    @Expose
    public boolean isRequireEmailToVote = false;

    @SerializedName("inputEmails")
    @Expose
    public String inputEmails;

    @SerializedName("passwordVote")
    @Expose
    public String passwordVote;


    // About participants of polls
    @SerializedName("limitNumberOfAnswerPerVote")
    @Expose
    public Integer limitNumberOfAnswerPerVote;

    /**
     * Set to -1 here and again in the constructor, which also sets limitNumberOfAnswerPerVote to
     * -1.
     */
    @SerializedName("limitNumberOfVoter")
    @Expose
    public Integer limitNumberOfVoter = -1;

    @SerializedName("listEmailDomainsOfParticipants")
    @Expose
    public String listEmailDomainsOfParticipants;

    @SerializedName("listGroupsAndEmailsOfParticipants")
    @Expose
    public String listGroupsAndEmailsOfParticipants = "";


    // About features of poll
    @SerializedName("isHiddenResult")
    @Expose
    public Boolean isHiddenResult = false;

    @SerializedName("isNotShownOnLatestPoll")
    @Expose
    public Boolean isNotShownOnLatestPoll = false;

    @SerializedName("isAllowedToAddAnswer")
    @Expose
    public Boolean isAllowedToAddAnswer = false;

    @SerializedName("isAllowedToUpdateAnswer")
    @Expose
    public Boolean isAllowedToUpdateAnswer = true;

    /**
     * Set only by its initializer; the constructor leaves it alone.
     */
    @SerializedName("newPollId")
    @Expose
    public String newPollId = "";

    @SerializedName("dateFinish")
    @Expose
    public Object dateFinish;

    @SerializedName("passwordManageForGuest")
    @Expose
    public String passwordManageForGuest;

    @SerializedName("allowedToAddAnswer")
    @Expose
    public Boolean allowedToAddAnswer;

    @SerializedName("hiddenResult")
    @Expose
    public Boolean hiddenResult;

    @SerializedName("notShownOnLatestPoll")
    @Expose
    public Boolean notShownOnLatestPoll;

    @SerializedName("allowedToUpdateAnswer")
    @Expose
    public Boolean allowedToUpdateAnswer;

    @SerializedName("groups")
    @Expose
    public ArrayList<Group> groups;

    @SerializedName("chosenGroups")
    @Expose
    public ArrayList<Group> chosenGroups;

    /**
     * Serialized under "Groups", distinct by case from "groups", so both keys are written and read
     * separately.
     */
    @SerializedName("Groups")
    @Expose
    public ArrayList<Group> Groups;

    public PollSetting() {
        this.dateFinish = null;
        this.limitNumberOfVoter = -1;
        this.limitNumberOfAnswerPerVote = -1;
        this.privacy = PARTICIPANTS_PUBLIC;
        this.passwordVote = "";
        this.passwordManageForGuest = "";
        this.listGroupsAndEmailsOfParticipants = "";
        this.listEmailDomainsOfParticipants = null;
        this.allowedToAddAnswer = false;
        this.hiddenResult = true;
        this.notShownOnLatestPoll = false;
        this.allowedToUpdateAnswer = true;
        this.groups = new ArrayList<Group>();
        this.chosenGroups = new ArrayList<Group>();
        this.Groups = new ArrayList<Group>();
        this.isRequireEmailToVote = false;
        this.isRequireNameToVote = false;
    }

    /**
     * A plain Gson skips null fields, so dateFinish and listEmailDomainsOfParticipants are missing
     * from a freshly built setting's string.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Gson builds the parsed copy through the no-argument constructor. So JSON without
     * limitNumberOfVoter sets it to -1 here, and JSON without newPollId sets newPollId to its
     * initializer value.
     */
    public void fromString(String jsonInString) {
        PollSetting tmp = new Gson().fromJson(jsonInString, PollSetting.class);
        this.limitNumberOfVoter = tmp.limitNumberOfVoter;
        this.newPollId = tmp.newPollId;
    }
}
