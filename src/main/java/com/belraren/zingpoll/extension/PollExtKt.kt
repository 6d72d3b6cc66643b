package com.belraren.zingpoll.extension

import com.belraren.zingpoll.wsclient.wsobjects.Poll

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Poll.createDateUTC(): String{
  val sfd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
  // Pinned to UTC and Locale.US so the output does not depend on device settings.
  sfd.timeZone = TimeZone.getTimeZone("UTC")
  return sfd.format(Date(dateCreate))
}
fun Poll.getAutoStartTime(): String{
  // A null start time yields an empty string.
  if (this.automaticStartedTime == null){
    return ""
  }
  val now = Calendar.getInstance()
  // rawOffset excludes daylight saving; for example, UTC+7 adds 25200000 ms.
  val rawOff = now.timeZone.rawOffset
  return (this.automaticStartedTime!! + rawOff).getDate("HH:mm")
}
fun Poll.getAutoStartDate(): String{
  if (this.automaticStartedTime == null){
    return ""
  }
  val now = Calendar.getInstance()
  val rawOff = now.timeZone.rawOffset
  return (this.automaticStartedTime!! + rawOff).getDate("dd/MM/yyyy")
}
