/*
 * Search response that maps the JSON elementsList array to polls.
 */
package com.belraren.zingpoll.dto

import com.google.gson.annotations.SerializedName

data class PollSearchResp(@SerializedName("elementsList") val polls: List<PollSearchItem>)
