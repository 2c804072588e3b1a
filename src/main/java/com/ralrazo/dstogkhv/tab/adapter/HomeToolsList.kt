package com.ralrazo.dstogkhv.tab.adapter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Hot cities shown above the city list; subTitle is the station code the ticket server expects,
 * so the codes here must match the server's city data.
 */
fun getHotCityList(): MutableList<HomeToolsBean> {
    return mutableListOf(
        HomeToolsBean("北京", "BJP"),
        HomeToolsBean("上海", "SHH"),
        HomeToolsBean("广州", "GZQ"),
        HomeToolsBean("深圳", "SZQ"),
        HomeToolsBean("杭州", "HZH"),
        HomeToolsBean("南京", "NJH"),
        HomeToolsBean("武汉", "WHN"),
        HomeToolsBean("成都", "CDW"),
        HomeToolsBean("西安", "XAY")
    )
}

private val weekNames = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

/**
 * The fifteen sale days from today (index 0) to today + 14: title yyyy-MM-dd, subTitle the
 * weekday (星期一 … 星期日).
 */
fun getTicketTimeList(): MutableList<HomeToolsBean> {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar = Calendar.getInstance()
    val list = mutableListOf<HomeToolsBean>()
    repeat(15) {
        list.add(
            HomeToolsBean(
                format.format(calendar.time),
                weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]
            )
        )
        calendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    return list
}
