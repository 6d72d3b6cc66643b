/*
 * Extension helpers for views that hide the soft keyboard on touch and show a full-screen custom
 * snackbar. Others switch visibility, clickability and enabled state, directly or by a condition.
 */
package com.belraren.zingpoll.extension

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes

import com.belraren.zingpoll.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * On each touch it requests focus if the input method is active, hides the keyboard for this
 * view's window and runs the callback. It then returns false, so the touch is not consumed and
 * normal handling continues.
 */
fun View.setHideKeyBoardListener(context: Context?, onTouchListener: (()->Unit)={}){
  this.setOnTouchListener { v, event ->
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive) {
      v.requestFocus()
    }
    imm.hideSoftInputFromWindow(this.windowToken, 0)
    onTouchListener()

    false
  }
}
fun View.displaySnackBarFullScreen(
  message: String = "",
  @StringRes messageId: Int =0,
  callback:(()->Unit) = {}
) {
  // LENGTH_INDEFINITE keeps the snackbar up until the accept button dismisses it; its empty
  // built-in text is hidden below.
  val snackbar = Snackbar.make(this, "", BaseTransientBottomBar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE)

// Give the snackbar a transparent background
  val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

  snackbarLayout.setBackgroundResource(android.R.color.transparent)

// Hide the default text
  val mainTextView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
  mainTextView.visibility = View.INVISIBLE

// Inflate the custom layout
  val inflater = LayoutInflater.from(this.context)
  val snackView = inflater.inflate(R.layout.custom_snackbar_full_screen, null)
  // A nonzero messageId wins over message, so with both defaults the text is empty.
  if (messageId != 0){
    snackView.findViewById<TextView>(R.id.tv_message).setText(messageId)
  }else{
    snackView.findViewById<TextView>(R.id.tv_message).text = message
  }
  // The snackbar is dismissed before the callback runs.
  snackView.findViewById<TextView>(R.id.btn_accept).setOnClickListener {
    snackbar.dismiss()
    callback.invoke()
  }

// Add the custom layout to the snackbar and remove the padding
  snackbarLayout.addView(snackView, 0)
  snackbarLayout.setPadding(0, 0, 0, 0)
  snackbar.show()
}

fun View.getString(@StringRes id: Int) = resources.getString(id)

/**
 * These helpers also set clickability, so hidden views stop taking clicks and visible() makes any
 * view clickable.
 */
fun View.visible() {
  this.visibility = View.VISIBLE
  this.isClickable = true
}

fun View.invisible() {
  this.visibility = View.INVISIBLE
  this.isClickable = false
}

fun View.gone() {
  this.visibility = View.GONE
  this.isClickable = false
}

/**
 * A false condition uses GONE, not INVISIBLE, so the view keeps no space; goneWhen is the inverse.
 */
fun View.visibleWhen(condition: Boolean) {
  if (condition) this.visible()
  else this.gone()
}
fun View.goneWhen(condition: Boolean) {
  if (condition) this.gone()
  else this.visible()
}

/**
 * Disabled views are dimmed to 30% opacity, and enable restores full opacity.
 */
fun View.disable(){
  isEnabled = false
  alpha = 0.3f
}
fun View.enable(){
  isEnabled = true
  alpha = 1.0f
}
fun View.enableWhen(condition: Boolean){
  if (condition) {
    enable()
  } else {
    disable()
  }
}
fun View.disableWhen(condition: Boolean){
  if (condition) {
    disable()
  } else {
    enable()
  }
}
