/*
 * Wraps Glide requests that load an image URL or a drawable resource into an ImageView, with a
 * placeholder resource and an optional circle crop. It also toggles an image view's enabled state
 * with dimming.
 */
package com.belraren.zingpoll.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide

fun ImageView.loadCircleImage (imageUrl : String, placeHolder : Int = 0){
  Glide.with(this.context).load(imageUrl)
    .placeholder(placeHolder)
    .circleCrop()
    .into(this)
}

fun ImageView.loadImage(imageUrl: String? ="",placeHolder: Int =0){
  Glide.with(this.context).load(imageUrl)
    .placeholder(placeHolder)
    .into(this)
} 
fun ImageView.loadCircleImage(@DrawableRes imageRes: Int, placeHolder: Int =0){
  Glide.with(this.context)
    .load(imageRes)
    .placeholder(placeHolder)
    .circleCrop()
    .into(this)
}

/**
 * Has the same effect as View.disable in ViewExt; an ImageView receiver picks this more specific
 * extension.
 */
fun ImageView.disable(){
  isEnabled = false
  alpha = 0.3f
}
fun ImageView.enable(){
  isEnabled = true
  alpha = 1.0f
}
