/*
 * Holds the result of an app version check, including whether the update is forced.
 */
package com.belraren.zingpoll.dto

data class AppVersionRes(
    val versionCode: Long,
    val hasNewVersion: Boolean,
    val os: String,
    val appId: String,
    val forceUpdate: Boolean
)
