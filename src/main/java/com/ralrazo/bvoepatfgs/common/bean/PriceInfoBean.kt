package com.ralrazo.bvoepatfgs.common.bean

/**
 * 各席别票价，未开售的席别为 null
 */
data class PriceInfoBean(
    val WZ: String? = null,//无座
    val M: String? = null,//一等座
    val O: String? = null,//二等座
    val A1: String? = null,//硬座
    val A2: String? = null,//软座
    val A3: String? = null,//硬卧
    val A4: String? = null,//软卧
    val A6: String? = null,//高级软卧
    val A9: String? = null,//商务座
)
