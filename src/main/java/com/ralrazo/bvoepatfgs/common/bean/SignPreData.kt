package com.ralrazo.bvoepatfgs.common.bean

/**
 * 签到数据
 */
data class SignPreData(
    val signDays: Int = 0,//累计签到天数
    val isSignToday: Boolean = false,
)
