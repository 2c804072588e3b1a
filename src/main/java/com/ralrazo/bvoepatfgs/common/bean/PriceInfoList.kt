package com.ralrazo.bvoepatfgs.common.bean

/**
 * 车票详情的一行：票价、席别、有票 / 无票
 */
data class PriceInfoList(
    val price: String,
    val seatName: String,
    val status: String,
)
