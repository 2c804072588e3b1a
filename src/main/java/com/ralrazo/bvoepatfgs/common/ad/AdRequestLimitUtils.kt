package com.ralrazo.bvoepatfgs.common.ad

/**
 * 系统检查下发的风险标记与广告位 id
 */
object AdRequestLimitUtils {
    /**
     * This is false until the system check writes it, so no risk is assumed before then.
     */
    var innerRisk: Boolean = false

    /**
     * The read form of innerRisk: callers write innerRisk and read isInnerRisk.
     */
    val isInnerRisk: Boolean
        get() = innerRisk

    var splashAdId: String = ""
    var feedAdId: String = ""
    var fullAdId: String = ""
    var rewardAdId: String = ""
}
