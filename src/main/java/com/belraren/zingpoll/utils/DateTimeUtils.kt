/*
 * Converts between UTC timestamps, millisecond durations and clock text, and builds sortable,
 * printable GMT offset labels for time zones. The duration helpers all share the millisecond
 * constants below. A duration is built with toTotalMilliseconds and split back into parts with
 * toHours, toMinutes and toSeconds, which toDisplayHour joins.
 */
package com.belraren.zingpoll.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DateTimeUtils {
    companion object {
        /**
         * A new instance is created on every access, so this is not a shared singleton.
         */
        val instance: DateTimeUtils
            get() = DateTimeUtils()
    }

    /**
     * Unit sizes are in milliseconds; DAY is 86,400,000, which still fits in an Int.
     */
    val SECOND = 1000
    val MINUTE = 1000 * 60
    val HOUR = MINUTE * 60
    val DAY = HOUR * 24

    fun dateStringToMilliseconds(string: String?): Long {
        // The Z designator means UTC, so the text is read in UTC. Null gives -1;
        // unparseable text throws ParseException.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")

        return string?.let { format.parse(it) }?.time ?: -1
    }

    fun toTotalMilliseconds(days: Int, hours: Int, minutes: Int): Long {
        // Widening to Long before multiplying avoids Int overflow: 30 days is 2,592,000,000 ms,
        // above Int.MAX_VALUE.
        return days.toLong() * DAY + hours.toLong() * HOUR + minutes.toLong() * MINUTE
    }

    fun toHours(millisec: Long): Long {
        // Hours are not wrapped at 24, so 90,061,000 ms (1 day 1 h 1 min 1 s) gives 25, and
        // toDisplayHour prints "25:01:01".
        return millisec / HOUR
    }

    fun toMinutes(millisec: Long): Long {
        return millisec % HOUR / MINUTE
    }

    fun toSeconds(millisec: Long): Long {
        return millisec % MINUTE / SECOND
    }

    fun toDisplayHour(millisec: Long): String {
        return String.format("%02d:%02d:%02d", toHours(millisec), toMinutes(millisec), toSeconds(millisec))
    }

    /**
     * Sets seconds to zero on the same Calendar and returns it; set(...) leaves the millisecond
     * field unchanged.
     */
    fun roundDateTimeUpToMinute(cal: Calendar): Calendar {
        cal.set(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE), 0
        )
        return cal
    }

    /**
     * Uses rawOffset, so daylight saving is ignored. For -12,600,000 ms, hours is -3 and minutes
     * is abs(-210 - (-180)) = 30.
     */
    fun toTimeZoneOffsets(tz: TimeZone): TimeZoneOffset =
        TimeZoneOffset(
            TimeUnit.MILLISECONDS.toHours(tz.rawOffset.toLong()),
            abs(
                TimeUnit.MILLISECONDS.toMinutes(tz.rawOffset.toLong()) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(tz.rawOffset.toLong()))
            ),
            tz.id
        )

    class TimeZoneOffset(private val hours: Long, private val minutes: Long, val tzId: String):
        Comparable<TimeZoneOffset> {
        override fun toString(): String {
            var s = ""
            if (hours >= 0) {
                s = String.format(Locale.US, "(GMT+%02d:%02d) %s", hours, minutes, tzId)
            } else {
                // %03d keeps the minus sign inside three characters, so -3 prints as "(GMT-03:30)
                // id".
                s = String.format(Locale.US, "(GMT%03d:%02d) %s", hours, minutes, tzId)
            }

            return s

        }

        override fun compareTo(other: TimeZoneOffset): Int {
            // minutes is unsigned, so it takes the sign of the hours part
            val thisTotal = hours * 60 + if (hours < 0) -minutes else minutes
            val otherTotal = other.hours * 60 + if (other.hours < 0) -other.minutes else other.minutes
            // A negative result sorts more westerly offsets first, so a sorted list runs from west
            // to east.
            return (thisTotal - otherTotal).toInt()
        }

    }
}
