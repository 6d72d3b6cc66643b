/*
 * Treats the receiver as epoch milliseconds and returns either a Date or text formatted with the
 * given pattern, using the default locale and time zone.
 */
package com.belraren.zingpoll.extension

import java.text.SimpleDateFormat
import java.util.Date

fun Long.getDate(): Date {
  return Date(this)
}

fun Long.getDate(format: String): String {
  val formatter = SimpleDateFormat(format)
  return formatter.format(Date(this))
}
