package com.ralrazo.bvoepatfgs.common.bean

/**
 * 节日 / 节气倒计时（getLunarCountDown 的一项）
 * date comes first: the ad row CountFragment builds as CalendarBean("信息流广告", "", 0, "") is
 * recognised by the adapters through date.
 */
data class CalendarBean(
    val date: String = "",//日期 yyyy-MM-dd
    val name: String = "",//名称
    val spaceDays: Int = 0,//距今天数，0 为今天
    val imgUrl: String = "",//图标
)
