/*
 * Holds the runtime risk-check switch, the appCode values that get the check, and fixed SDK
 * identifiers.
 */
package com.ralrazo.bvoepatfgs.common.utils

/**
 * 同盾风控配置
 */
object TDInfoUtils {

    // 由初始化接口下发
    var riskOpen: Boolean = false

    val isRiskOpen: Boolean
        get() = riskOpen

    // 需要做风控检测的 appCode
    val riskAppcodeList: List<String> = listOf("91004", "910041")

    object TDBean {
        const val partnerCode = "YOUR_TD_PARTNER_CODE"
        const val appName = "new_one_calendar"
        const val appKey = "YOUR_TD_APP_KEY"
    }
}
