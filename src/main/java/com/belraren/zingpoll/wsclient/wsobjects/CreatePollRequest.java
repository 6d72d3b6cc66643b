/*
 * Holds a poll being created or edited and turns it into JSON in two ways. toJSONObject, inherited
 * from AbstractBaseRequest, writes only the non-null declared fields, while toString writes the
 * object with a plain Gson. fromString reads such a string back, copying each parsed field into
 * this instance and rebuilding _automaticStartedDate from timezoneName and automaticStartedTime.
 * Most fields start with defaults.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Request object to be send to server
 */
public class CreatePollRequest extends AbstractBaseRequest {
    @SerializedName("pollId")
    @Expose
    public String pollId;

    /**
     * Starts null, so toJSONObject omits this key until a user id is set.
     */
    @SerializedName("userId")
    @Expose
    public Integer userId = null;

    @SerializedName("pollContent")
    @Expose
    public String pollContent = "Question here";

    @SerializedName("pollType")
    @Expose
    public Integer pollType = 0;

    /**
     * Stamped with the device clock when the request object is built, not when it is sent.
     */
    @SerializedName("dateCreate")
    @Expose
    public Long dateCreate = Calendar.getInstance().getTimeInMillis();

    @SerializedName("emailOfGuest")
    @Expose
    public String emailOfGuest = "guest@mail.example";

    @SerializedName("currentNumberOfVoter")
    @Expose
    public Integer currentNumberOfVoter = 0;

    @SerializedName("listAnswers")
    @Expose
    public List<Answer> listAnswers = new ArrayList<Answer>();

    @SerializedName("pollStatus")
    @Expose
    public Boolean pollStatus = true;

    @SerializedName("inTrash")
    @Expose
    public Boolean inTrash = false;

    @SerializedName("numberOfAnswer")
    @Expose
    public Integer numberOfAnswer = 0;

    @SerializedName("oldAnswerIds")
    @Expose
    public List<String> oldAnswerIds = new ArrayList<String>();

    @SerializedName("durationDays")
    @Expose
    public Integer durationDays;

    @SerializedName("durationHours")
    @Expose
    public Integer durationHours;

    @SerializedName("durationMinutes")
    @Expose
    public Integer durationMinutes;

    @SerializedName("startedTime")
    @Expose
    public String startedTime = null;

    @SerializedName("timezoneName")
    @Expose
    public String timezoneName;   // It is used for automaticStartedDate

    @SerializedName("automaticStartedTime")
    @Expose
    public String automaticStartedTime = null;

    @SerializedName("pollSetting")
    @Expose
    public PollSetting pollSetting = new PollSetting();


    public Calendar _automaticStartedDate = Calendar.getInstance();

    public CreatePollRequest() {
    }

    @Override
    public String toString() {

        return new Gson().toJson(this);
    }

    /**
     * Gson builds the parsed copy through the no-argument constructor, so a key absent from the
     * JSON takes the field's initial value. For example, a string without pollContent sets
     * "Question here" here instead of keeping this object's value.
     */
    public void fromString(String jsonInString) {
        CreatePollRequest tmp = new Gson().fromJson(jsonInString, CreatePollRequest.class);
        this.pollId = tmp.pollId;
        this.userId = tmp.userId;
        this.pollContent = tmp.pollContent;
        this.pollType = tmp.pollType;
        this.dateCreate = tmp.dateCreate;
        this.emailOfGuest = tmp.emailOfGuest;
        this.currentNumberOfVoter = tmp.currentNumberOfVoter;
        this.listAnswers = tmp.listAnswers;
        this.pollStatus = tmp.pollStatus;
        this.inTrash = tmp.inTrash;
        this.numberOfAnswer = tmp.numberOfAnswer;
        this.oldAnswerIds = tmp.oldAnswerIds;

        this.durationDays = tmp.durationDays;
        this.durationHours = tmp.durationHours;
        this.durationMinutes = tmp.durationMinutes;
        this.startedTime = tmp.startedTime;
        this.automaticStartedTime = tmp.automaticStartedTime;
        this.pollSetting = tmp.pollSetting;

        this.timezoneName = tmp.timezoneName;
        // An unknown zone id makes TimeZone.getTimeZone fall back to GMT; a null id uses the
        // device zone.
        if(tmp.timezoneName != null)
            this._automaticStartedDate = Calendar.getInstance(TimeZone.getTimeZone(tmp.timezoneName));
        else
            this._automaticStartedDate = Calendar.getInstance();

        // automaticStartedTime is a millisecond count held as a string. A null value or text such
        // as "abc" throws NumberFormatException, which is swallowed, so the calendar keeps the
        // current time in its zone.
        try {
            _automaticStartedDate.setTimeInMillis(Long.parseLong(tmp.automaticStartedTime));
        } catch (NumberFormatException ex) {}

    }
}
