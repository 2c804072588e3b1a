/*
 * Holds internal string constants whose values equal their own names, for use as action names.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

internal const val watchAdForLowEcpmUser = "watchAdForLowEcpmUser" // 低金额用户 自己选 看广告

internal const val withdrawForNew = "withdrawForNew"
internal const val twoDaysQuickWithdraw = "twoDaysQuickWithdraw"
