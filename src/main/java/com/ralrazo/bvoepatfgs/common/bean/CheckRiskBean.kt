package com.ralrazo.bvoepatfgs.common.bean

/**
 * 风控结果，actionType 为 1 时是风险用户
 */
data class CheckRiskBean(
    val actionType: Int = 0,
)
