package com.ralrazo.bvoepatfgs.common.event

/**
 * 微信授权登录返回的 code
 */
class WXLoginEvent(val code: String)
