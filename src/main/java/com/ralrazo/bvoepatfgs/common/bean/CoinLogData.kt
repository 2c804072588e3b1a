package com.ralrazo.bvoepatfgs.common.bean

/**
 * 金币明细
 */
data class CoinLogData(
    val title: String = "",
    val coin: Int = 0,//收入为正，支出为负
    val time: String = "",
)
