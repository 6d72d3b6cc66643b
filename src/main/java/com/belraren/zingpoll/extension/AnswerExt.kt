/*
 * Returns the digits after the first "img/" in the answer content, so "x/img/42.png" gives "42";
 * with no such match it returns the whole content.
 */
package com.belraren.zingpoll.extension

import com.belraren.zingpoll.wsclient.wsobjects.Answer

fun Answer.getImageId(): String{
  val pattern = Regex("img/(\\d+)")
  val result = pattern.find(this.answerContent)
  return result?.let {
    val (id) = it.destructured
    id
  } ?: this.answerContent
}
