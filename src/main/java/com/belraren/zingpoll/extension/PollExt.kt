/*
 * Formats a poll's creation time as a UTC timestamp and its optional automatic start time as local
 * time or date text. Each start-time helper returns an empty string when that time is null.
 */
package com.belraren.zingpoll.extension

import com.belraren.zingpoll.wsclient.wsobjects.Poll

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Poll.createDateUTC(): String{
  // Locale.US keeps the digits fixed whatever the device locale, and UTC keeps the text
  // independent of the device time zone.
  val sfd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
  sfd.timeZone = TimeZone.getTimeZone("UTC")
  return sfd.format(Date(dateCreate))
}
fun Poll.getAutoStartTime(): String{
  // A missing start time gives "" instead of reaching the non-null assertion below.
  if (this.automaticStartedTime == null){
    return ""
  }
  // getDate formats the epoch milliseconds in the device's time zone.
  return this.automaticStartedTime!!.getDate("HH:mm")
}
fun Poll.getAutoStartDate(): String{
  if (this.automaticStartedTime == null){
    return ""
  }
  return this.automaticStartedTime!!.getDate("dd/MM/yyyy")
}
