package com.ralrazo.bvoepatfgs.common.event

/**
 * 同意隐私政策
 */
class AgreePrivacyEvent
