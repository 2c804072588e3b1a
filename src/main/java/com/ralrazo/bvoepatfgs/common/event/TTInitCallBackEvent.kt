package com.ralrazo.bvoepatfgs.common.event

/**
 * 广告SDK初始化结果
 * @param duration the init time in ms
 */
class TTInitCallBackEvent(val initSuccess: Boolean, val duration: Long)
