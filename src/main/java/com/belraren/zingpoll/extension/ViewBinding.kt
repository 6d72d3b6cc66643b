/*
 * Gives lazy view lookups by id, resolved through findViewById on first access; the ViewHolder
 * variant searches its itemView.
 */
package com.belraren.zingpoll.extension

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

fun <T: View> View.bindView(@IdRes idRes: Int): Lazy<T> {
    return lazy { findViewById<T>(idRes) }
}

fun <T: View> RecyclerView.ViewHolder.bindView(@IdRes idRes: Int): Lazy<T> {
    return itemView.bindView(idRes)
}
