/*
 * Vote start and stop timing reply read by Gson into mutable fields, each nullable, so a key
 * missing from the JSON stays null.
 */
package com.belraren.zingpoll.wsclient.wsobjects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StartStopVoteTimeResponse {
    @Expose
    @SerializedName("autoStartTime")
    var autoStartTime: String? = null

    /**
     * countdown and finishTime arrive as numbers, while autoStartTime and startedTime arrive as
     * strings.
     */
    @Expose
    @SerializedName("countdown")
    var countdown: Long? = null

    @Expose
    @SerializedName("finishTime")
    var finishTime: Long? = null

    @Expose
    @SerializedName("isExpired")
    var isExpired: Boolean? = null

    @Expose
    @SerializedName("isStarted")
    var isStarted: Boolean? = null

    @Expose
    @SerializedName("startedTime")
    var startedTime: String? = null

    @Expose
    @SerializedName("timezoneName")
    var timezoneName: String? = null

}
