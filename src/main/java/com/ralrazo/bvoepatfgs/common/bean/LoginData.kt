package com.ralrazo.bvoepatfgs.common.bean

/**
 * 登录结果
 */
data class LoginData(
    val token: String = "",
    val uid: String = "",
    val weatherFocus: Boolean = false,//是否关注过天气城市
    val isCreatedOver24Hours: Boolean = false,//账号创建是否超过 24 小时
)
