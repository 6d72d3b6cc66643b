package com.belraren.zingpoll.extension

import android.view.View
import androidx.annotation.IdRes

fun <T: View> View.bindView(@IdRes idRes: Int): Lazy<T> {
    // The lookup runs on first access and is then cached, so read it only after the view is
    // inflated.
    return lazy { findViewById<T>(idRes) }
}
