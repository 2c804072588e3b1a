package com.ralrazo.bvoepatfgs.common.bean

/**
 * 奖励记录
 */
data class RewardLog(
    val activityName: String = "",
    val coin: Int = 0,
    val time: String = "",
)
