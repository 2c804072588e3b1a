package com.ralrazo.bvoepatfgs.common.utils

/**
 * 开屏配置，由初始化接口下发
 */
object SplashConstant {

    // 0 一次开屏，1 两次开屏，2 开屏后接插屏
    var twiceOpenScreen: Int = 0

    /**
     * This value holds until the start-up data replaces it.
     */
    var showSplashTimes: Int = 1

    // 每轮开屏的秒数
    var showSplashSeconds: Int = 3
}
