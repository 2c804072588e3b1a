package com.ralrazo.bvoepatfgs.common.bean

/**
 * Wi-Fi 预处理数据：账号当前的信息流与加速使用状态
 */
data class WifiPreBean(
    val isInformationFlow: Boolean = false,
    val isUsedWifiFluency: Boolean = false,
)
