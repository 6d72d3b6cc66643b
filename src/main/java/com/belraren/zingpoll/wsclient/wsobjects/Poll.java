/*
 * Models a poll parsed from the server by Gson and derives its timing state from startedTime and
 * the day, hour and minute durations. remainTime subtracts the time elapsed since startedTime,
 * plus one extra second, from the total duration, and checkStatus and nextStatus both classify the
 * poll from that value. Equality and hashing use only pollId, so a Poll matches any PollView with
 * the same id.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.belraren.zingpoll.dto.PollView;
import com.belraren.zingpoll.utils.DateTimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Represent a response from Server
 */
public class Poll implements PollView,Serializable {
    public final static int POLL_TYPE_SINGLE_ANSWER = 0;
    public final static int POLL_TYPE_MULTIPLE_ANSWER = 1;
    public final static int MAX_NUMBER_OF_ANSWER = 50;

    @SerializedName("pollId")
    @Expose
    public String pollId;

    @SerializedName("userId")
    @Expose
    public int userId;

    @SerializedName("pollContent")
    @Expose
    public String pollContent;

    @SerializedName("pollType")
    @Expose
    public int pollType;

    @SerializedName("dateCreate")
    @Expose
    public long dateCreate;

    @SerializedName("emailOfGuest")
    @Expose
    public String emailOfGuest;

    @SerializedName("currentNumberOfVoter")
    @Expose
    public int currentNumberOfVoter;

    @SerializedName("listAnswers")
    @Expose
    public List<Answer> listAnswers = new ArrayList<Answer>();

    @SerializedName("pollStatus")
    @Expose
    public boolean pollStatus;

    @SerializedName("inTrash")
    @Expose
    public boolean inTrash;

    @SerializedName("numberOfAnswer")
    @Expose
    public int numberOfAnswer;

    @SerializedName("oldAnswerIds")
    @Expose
    public List<String> oldAnswerIds = new ArrayList<String>();

    @SerializedName("durationDays")
    @Expose
    public int durationDays;

    @SerializedName("durationHours")
    @Expose
    public int durationHours;

    @SerializedName("durationMinutes")
    @Expose
    public int durationMinutes;

    @SerializedName("startedTime")
    @Expose
    public Long startedTime;

    @SerializedName("timezoneName")
    @Expose
    public String timeZoneId;

    @SerializedName("automaticStartedTime")
    @Expose
    public Long automaticStartedTime;

    @SerializedName("pollSetting")
    @Expose
    public PollSetting pollSetting;

    public StartStopVoteTimeResponse startStopSettings;

    public Poll() {

    }

    /**
     * True when the three duration parts sum to anything but zero.
     */
    public boolean isHaveDuration() {
        return this.durationDays + this.durationHours + this.durationMinutes != 0;
    }

    /**
     * The order of checks matters. A null startedTime means STOPPED, and a negative remainder
     * means EXPIRED. A remainder within the total means RUNNING, and a larger one, which needs
     * startedTime more than a second ahead of now, means AUTO_START_WAITING. With a zero duration,
     * a poll started now is already EXPIRED.
     */
    public PollStatus checkStatus() {
        if (this.startedTime == null)
            return PollStatus.STOPPED;

        // In case we finished poll
        if (remainTime() < 0) {
            return PollStatus.EXPIRED;
        }

        if (remainTime() <= totalDurationInMillis()) {
            return PollStatus.RUNNING;
        } else {
            return PollStatus.AUTO_START_WAITING;
        }
    }

    public Long totalDurationInMillis() {
        return DateTimeUtils.Companion.getInstance().toTotalMilliseconds(this.durationDays, this.durationHours, this.durationMinutes);
    }

    /**
     * With no startedTime, the full duration less one second is returned. For example, if
     * totalDurationInMillis gives 3,600,000 and the poll started 600,000 ms ago, the result is
     * 3,600,000 - 600,000 - 1,000 = 2,999,000.
     */
    public Long remainTime() {

        Long totalDuration = this.totalDurationInMillis();

        // calculate remain time to finish poll
        if (this.startedTime != null) {
            Long timePass = Calendar.getInstance().getTimeInMillis() - this.startedTime;
            totalDuration = totalDuration - timePass;
        }

        totalDuration = totalDuration - 1000;
        return totalDuration;
    }

    /**
     * True when the poll has not started or its remainder has reached zero. At exactly zero this
     * returns true while checkStatus still reports RUNNING.
     */
    public boolean nextStatus() {
        Boolean isNext = (this.startedTime == null);

        if (this.startedTime != null) {
            if (this.remainTime() > 0) {
                isNext = false;
            } else {
                isNext = true;
            }
        }

        return isNext;
    }

    @Override
    public long getDate() {
        return this.dateCreate;
    }

    @Override
    public String getPollId() {
        return pollId;
    }

    /**
     * Matches any PollView, not just a Poll, by id. A null pollId on this object never compares
     * equal, not even to itself.
     */
    @Override
    public boolean equals(Object anotherObj) {
        if (anotherObj == null)
            return false;

        if (!(anotherObj instanceof PollView))
            return false;

        if (this.pollId == null)
            return false;

        return this.pollId.equals(((PollView) anotherObj).getPollId());
    }

    @Override
    public int hashCode() {
        // Polls equal by id hash alike, here and in PollDBObj.
        return pollId == null ? 0 : pollId.hashCode();
    }

}
