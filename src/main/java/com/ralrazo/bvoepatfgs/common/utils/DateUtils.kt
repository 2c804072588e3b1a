package com.ralrazo.bvoepatfgs.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 日期工具，日期字符串均为 yyyy-MM-dd
 */
object DateUtils {

    private const val PATTERN_DAY = "yyyy-MM-dd"

    /**
     * DAY_OF_WEEK starts at Sunday = 1, so index 0 is 星期日.
     */
    private val weekNames = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /**
     * 按 pattern 格式化的当前时间，例如 "yyyy-MM" 得到 2024-03
     */
    fun getCurrentTime_Today(pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    /**
     * 一年中的第几周：周一为一周的第一天，1 月 1 日所在的周为第 1 周，12 月 31 日仍算当年的周
     */
    fun getDWeek(date: String): Int {
        val calendar = toCalendar(date)
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        // This moves the same calendar to 1 January, so dayOfYear has to be read first.
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        // Days from Monday to 1 January: Monday 0 … Sunday 6.
        val offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // 2023-01-01 is a Sunday, so offset is 6. 01-01 gives (0 + 6) / 7 + 1 = 1, and Monday
        // 01-02 gives (1 + 6) / 7 + 1 = 2.
        return (dayOfYear - 1 + offset) / 7 + 1
    }

    /**
     * 星期一 … 星期日
     */
    fun getDayOfWeekZj(date: String): String =
        weekNames[toCalendar(date).get(Calendar.DAY_OF_WEEK) - 1]

    /**
     * days 天之前的日期
     */
    fun getPastDate(date: String, days: Int): String = add(date, Calendar.DAY_OF_MONTH, -days)

    /**
     * days 天之后的日期
     */
    fun getFutureDate(date: String, days: Int): String = add(date, Calendar.DAY_OF_MONTH, days)

    /**
     * n 个月之后（n 为负数时是之前）的日期；目标月没有这一天时取该月最后一天，如 01-31 加一个月为 02-28 或 02-29
     */
    fun getNextMonth(date: String, n: Int): String = add(date, Calendar.MONTH, n)

    /**
     * n 年之后（n 为负数时是之前）的日期；02-29 到平年为 02-28
     */
    fun getNextYear(date: String, n: Int): String = add(date, Calendar.YEAR, n)

    /**
     * date2 减 date1 的天数
     */
    fun dateDiff(date1: String, date2: String, pattern: String): Long {
        // Parsed as UTC, so a daylight-saving change never makes a day 23 or 25 hours long.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        // A string that does not match pattern throws ParseException.
        val time1 = format.parse(date1)!!.time
        val time2 = format.parse(date2)!!.time
        // Integer division drops partial days, and the result is negative when date2 comes before
        // date1. For example, 2024-03-01 to 2024-02-28 gives -2.
        return (time2 - time1) / (24 * 60 * 60 * 1000L)
    }

    private fun toCalendar(date: String): Calendar {
        val calendar = Calendar.getInstance()
        // Uses the default time zone. A string not in yyyy-MM-dd throws ParseException.
        calendar.time = SimpleDateFormat(PATTERN_DAY, Locale.getDefault()).parse(date)!!
        return calendar
    }

    // Calendar.add keeps the day within the target month, so a 31st lands on the month's last day.
    private fun add(date: String, field: Int, amount: Int): String {
        val calendar = toCalendar(date)
        calendar.add(field, amount)
        return SimpleDateFormat(PATTERN_DAY, Locale.getDefault()).format(calendar.time)
    }
}
