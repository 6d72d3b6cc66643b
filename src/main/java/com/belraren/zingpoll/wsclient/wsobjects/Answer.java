/*
 * Models one poll answer exchanged with the server through Gson, keeping answerContent
 * Base64-encoded: the constructor stores a Base64 literal, and setAnswerContent and
 * attachAnswerImage encode before storing. getAnswerContent decodes it, while
 * getAnswerContentWithoutDecrypt hands back the stored Base64 as is. equals first matches answer
 * types, then compares the stored content, plus the description for non-text answers.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.belraren.zingpoll.utils.ImageUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Answer implements Serializable{
    public static final int ANSWER_TYPE_TEXT = 0;
    public static final int ANSWER_TYPE_IMAGE = 1;

    @SerializedName("answerId")
    @Expose
    public Long answerId;

    @SerializedName("answerContent")
    @Expose
    private String answerContent;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("answerType")
    @Expose
    public Integer answerType;

    @SerializedName("voterId")
    @Expose
    public Integer voterId;

    @SerializedName("answerContentString")
    @Expose
    public Object answerContentString;

    @SerializedName("listEmailsOfVoter")
    @Expose
    public Object listEmailsOfVoter;

    @SerializedName("numberOfCurrentVotes")
    @Expose
    public Integer numberOfCurrentVotes;

    @SerializedName("isMyChoice")
    @Expose
    public Boolean isMyChoice;

    @SerializedName("myChoice")
    @Expose
    public Boolean myChoice;

    public int color;

    public Bitmap scaledImage;

    public float percentChosen;

    public Answer() {
        this.answerType = ANSWER_TYPE_TEXT;
        this.answerId = 0l;
        // A fixed Base64 literal gives getAnswerContent something to decode before any content is
        // set.
        this.answerContent = "YW5zd2VyIDE=";
        this.answerContentString = null;
        isMyChoice = false;
        myChoice = false;
    }

    /**
     * On success the image's Base64 goes into answerContent and answerText becomes the
     * description. If anything in the image path throws, answerText itself is Base64-encoded as a
     * plain text answer and the description is cleared.
     */
    public void attachAnswerImage(Context context, String answerText, String imageUri) {
        try {
            this.answerContent = ImageUtils.toBase64String(context, Uri.parse(imageUri));
            this.description = answerText;
            this.answerType = ANSWER_TYPE_IMAGE;

        } catch (Exception e) {
            this.answerContent =Base64.encodeToString(answerText.getBytes(), Base64.NO_WRAP);
            this.description = null;
            this.answerType = ANSWER_TYPE_TEXT;
        }

    }

    /**
     * Encodes with the platform charset and NO_WRAP, so "Yes" is stored as "WWVz" with no line
     * breaks.
     */
    public void setAnswerContent(String answerContent) {
        this.answerContent =  Base64.encodeToString(answerContent.getBytes(), Base64.NO_WRAP);
    }

    /**
     * DEFAULT decoding also accepts the NO_WRAP output written by setAnswerContent, so a set
     * followed by a get returns the original text.
     */
    public String getAnswerContent() {
        return new String(Base64.decode(this.answerContent, Base64.DEFAULT));

    }

    @Override
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof Answer)) {
            return false;
        }

        Answer anotherAnsObj = (Answer) anotherObject;
        if (this.answerType != anotherAnsObj.answerType) {
            return false;
        }

        // Any type other than text, not just image, goes through the image comparison.
        if (this.answerType == ANSWER_TYPE_TEXT) {
            return isEqualContentAnswers(anotherAnsObj);
        }

        return isEqualImageAnswers(anotherAnsObj);
    }

    /**
     * Two null contents match and one null does not; otherwise the Base64 strings are compared
     * after trimming, so equal texts give equal encodings.
     */
    private boolean isEqualContentAnswers(Answer anotherAnsObj) {
        if (this.answerContent == null && anotherAnsObj.answerContent == null) {
            return true;
        } else if (this.answerContent == null || anotherAnsObj.answerContent == null) {
            return false;
        }

        // Compare the encoded content of the two answers
        return this.answerContent.trim().equals(anotherAnsObj.answerContent.trim());
    }

    private boolean isEqualDescription(Answer anotherAnsObj) {
        if (this.description == null && anotherAnsObj.description == null) {
            return true;
        } else if (this.description == null || anotherAnsObj.description == null) {
            return false;
        }

        // Compare the descriptions of the two answers
        return this.description.trim().equals(anotherAnsObj.description.trim());
    }

    private boolean isEqualImageAnswers(Answer anotherAnsObj) {

        return isEqualContentAnswers(anotherAnsObj) && isEqualDescription(anotherAnsObj);
    }

    public String getAnswerContentWithoutDecrypt(){
        return this.answerContent;
    }
}
