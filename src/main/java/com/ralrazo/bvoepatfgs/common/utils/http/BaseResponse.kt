package com.ralrazo.bvoepatfgs.common.utils.http

/**
 * 服务端统一返回结构；code 为 SUCCESS_CODE 时 data 有效
 */
data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val `data`: T
)
