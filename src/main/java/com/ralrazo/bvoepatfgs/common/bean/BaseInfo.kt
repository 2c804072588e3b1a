package com.ralrazo.bvoepatfgs.common.bean

/**
 * 用户基础信息
 */
data class BaseInfo(
    val uid: String = "",
    val coin: Int = 0,//金币余额
    val isBindWx: Boolean = false,//是否绑定微信
)
