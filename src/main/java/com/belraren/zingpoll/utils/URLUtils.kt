/*
 * Decides whether a link belongs to this app, using the custom zingpoll scheme prefix or the
 * configured web host.
 */
package com.belraren.zingpoll.utils

import android.net.Uri
import android.util.Patterns

import com.belraren.zingpoll.BuildConfig

fun isZingpollUrl(url: String): Boolean {
    // Text that is neither a web URL nor the custom-scheme link is rejected before any parsing.
    return if (!url.isValidUrl() && !url.startsWith("zingpoll://com.belraren.zingpoll/")) {
        false
    } else {
        val appHostURL = Uri.parse(BuildConfig.ZING_POLL_URL)
        val linkUri = Uri.parse(url)
        val appHost = appHostURL.host?.let { removeWWWPrefix(it) } ?: ""
        val linkHost = linkUri.host?.let { removeWWWPrefix(it) } ?: ""
        url.startsWith("zingpoll://com.belraren.zingpoll/")
                || (linkHost.isNotEmpty() && (appHost == linkHost) && (linkUri.pathSegments.size == 1))
    }
}

fun removeWWWPrefix(hostName: String): String {
    var host = hostName
    if (host.startsWith("www.", true)) {
        host = host.substring(4, host.length)
    }
    return host
}

/**
 * The whole string must match Android's WEB_URL pattern, not just a part of it.
 */
fun String.isValidUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()
