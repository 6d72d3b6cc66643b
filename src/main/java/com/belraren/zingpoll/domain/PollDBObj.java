package com.belraren.zingpoll.domain;

import android.content.Context;
import android.text.format.DateFormat;

import com.belraren.zingpoll.dto.PollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PollDBObj implements PollView{

	public int Id;
	
	public String pollURL;
	public String questionContent;
	/**
	 * Seconds since the epoch; multiply by 1000 for Date or getDate().
	 */
	public long LastAccessDate;
	public int isVoted = 0;
	public int isOwner = 0;
	
	@SuppressWarnings("unused")
	public String chosenAnswers = "";

	public String getLastAccessDateByDefaultTimeZone(Context context) {
		//LastAccessDate * 1000L this is about how to parse from the seconds to view time.
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			// Stored seconds become milliseconds for Date, e.g. 90 becomes 90000.
			Date toDisplay = new Date(LastAccessDate*1000L);
			SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm:ss");

			// Ensure the time shown is in device's default time zone
			return DateFormat.getDateFormat(context).format(toDisplay) + " " + displayFormat.format(toDisplay);
		} catch(Exception e) {
			
		}

		// Any formatting failure gives an empty string instead of throwing.
		return "";
	}

	@Override
	public long getDate() {
		return LastAccessDate*1000;
	}

	@Override
	public String getPollId() {
		return pollURL;
	}

	@Override
	public boolean equals(Object poll) {
		if (poll != null && poll instanceof PollView) {
			if (pollURL == null) {
				return false;
			} else {
				return pollURL.equals(((PollView)poll).getPollId());
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Polls equal by id hash alike, here and in Poll.
		return pollURL == null ? 0 : pollURL.hashCode();
	}
}
