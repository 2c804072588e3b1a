package com.ralrazo.bvoepatfgs.common.bean

/**
 * 提现页数据
 */
data class CoinWithdrawData(
    val coin: Int = 0,//金币余额
    val rate: Int = 0,//多少金币兑换 1 元
)
