package com.ralrazo.dstogkhv.tab.adapter

/**
 * One entry of a simple two-line list: in the hot-city grid title is the city name and subTitle
 * its station code; in the ticket date tabs title is the date (yyyy-MM-dd) and subTitle the
 * weekday.
 */
data class HomeToolsBean(
    var title: String,
    var subTitle: String
)
