/*
 * Request body for poll management actions, serialized to JSON by Gson under the explicit field
 * names.
 */
package com.belraren.zingpoll.dto

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PollManagement(@SerializedName("userId") val userId: Long, @SerializedName("listPollId") val pollIds: List<String>) {
    /**
     * status and pollId sit outside the constructor, so equals, hashCode and toString ignore them.
     */
    @SerializedName("status")
    var status = false
    @SerializedName("pollId")
    var pollId = ""

    fun toJson(): String {
        return GSON.toJson(this)
    }

    companion object {
        /**
         * One shared Gson instance serves every toJson call.
         */
        private val GSON = Gson()
    }
}
