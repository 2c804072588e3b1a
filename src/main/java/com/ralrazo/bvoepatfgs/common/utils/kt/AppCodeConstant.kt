package com.ralrazo.bvoepatfgs.common.utils.kt

/**
 * 当前 appCode 所属模块的开关。本应用是日历，没有旧版 WiFi 模块和地区天气模块
 */
object AppCodeConstant {

    /**
     * Always false, so code that branches on it never runs that branch in this app.
     */
    val isOldWifiModule: Boolean = false

    val isAreaWeatherModule: Boolean = false
}
