package com.ralrazo.bvoepatfgs.common.event

/**
 * 取消更新
 */
class CancelUpdateEvent
