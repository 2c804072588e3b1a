/*
 * Opens screens through ARouter path strings and passes arguments as extras by key. Each path must
 * match a route that the target activity registers.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 页面跳转，按 ARouter 路由表中的路径打开
 */
object MyActivityUtils {

    /**
     * 二次开屏页 SplashTwiceActivity，jump 原样传给首页
     */
    fun toHomeSplashActivity(jump: Int = -1) {
        // The default jump of -1 is still sent as an extra.
        ARouter.getInstance().build("/home/SplashActivity")
            .withInt("jump", jump)
            .navigation()
    }

    /**
     * 首页 TaskMainActivity，page 为要显示的 tab
     */
    fun toMainActivity(page: Int, jump: Int) {
        ARouter.getInstance().build("/calendar1/MainActivity")
            .withInt("page", page)
            .withInt("jump", jump)
            .navigation()
    }

    /**
     * 审核模式的首页；本应用没有单独的审核首页，打开同一个首页
     */
    fun toAuditMainActivity(page: Int) {
        // Uses the same route as toMainActivity but sends no jump extra, so the target falls back
        // to its own default for jump.
        ARouter.getInstance().build("/calendar1/MainActivity")
            .withInt("page", page)
            .navigation()
    }

    fun toTaskMyPrivacySettingActivity() {
        ARouter.getInstance().build("/calendar1/MyPrivacySettingActivity").navigation()
    }

    fun toAuditAboutUsActivity() {
        ARouter.getInstance().build("/audit/AboutUsActivity").navigation()
    }

    /**
     * 网页 BaseWebActivity
     */
    fun startBaseWebViewActivity(title: String, url: String, flag: Boolean) {
        // flag is passed through unchanged; its meaning belongs to the web activity.
        ARouter.getInstance().build("/base/BaseWebViewActivity")
            .withString("title", title)
            .withString("url", url)
            .withBoolean("flag", flag)
            .navigation()
    }
}
