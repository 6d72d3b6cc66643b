/*
 * Holds a poll vote reply parsed by Gson, where the integer constants give names to values of
 * responseCode.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoteResponse {
  /**
   * Failure codes are negative, except USER_ALREADY_VOTED, which is 1.
   */
  public static final int OK = 0;
  public static final int USER_NOT_INVITED = -1;
  public static final int USER_ALREADY_VOTED = 1;
  public static final int GUEST_NOT_ALLOWED = -2;
  public static final int POLL_STATUS_OFF = -3;
  public static final int POLL_VOTE_LIMITED = -4;
  public static final int POLL_OUT_OF_DATE = -5;
  public static final int POLL_DELETED = -6;
  public static final int POLL_NOT_EXIST = -7;
  public static final int POLL_NOT_STARTED = -8;
  /**
   * Boxed Integer, so it stays null when the JSON lacks this key.
   */
  @SerializedName("responseCode")
  @Expose
  public Integer responseCode;

  @SerializedName("response")
  @Expose
  public String response;

  @SerializedName("poll")
  @Expose
  public Poll poll;
}
