/*
 * One poll search result. userName is nullable and the other fields are required.
 */
package com.belraren.zingpoll.dto

data class PollSearchItem(
    val pollUrl: String,
    val pollContent: String,
    val userName: String?,
    val dateCreate: String,
    val currentNumberOfVoter: Int,
    val isHiddenResult: Boolean
)
