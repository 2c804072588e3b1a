package com.ralrazo.bvoepatfgs.common.bean

/**
 * 系统检查：是否内部风险用户与各广告位
 */
data class SystemCheckBean(
    val isRisk: Boolean = false,
    val screenImageInfo: AdInfo = AdInfo(),
    val screenVideoInfo: AdInfo = AdInfo(),
    val twiceOpenScreenInfo: AdInfo = AdInfo(),
    val splashInfo: AdInfo = AdInfo(),
    val feedInfo: AdInfo = AdInfo(),
    val fullInfo: AdInfo = AdInfo(),
    val rewardInfo: AdInfo = AdInfo(),
)
