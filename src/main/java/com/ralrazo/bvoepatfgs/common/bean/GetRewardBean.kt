package com.ralrazo.bvoepatfgs.common.bean

/**
 * 领取奖励结果
 */
data class GetRewardBean(
    val coin: Int = 0,//本次奖励金币
    val totalCoin: Int = 0,//奖励后的金币余额
)
