package com.ralrazo.bvoepatfgs.common.ad

/**
 * 开屏广告回调
 */
interface SplashAdInterface {

    /**
     * The load result; a failed load is followed by goToMainActivity(false).
     */
    fun loadSplashAdCallBack(loadSuccess: Boolean)

    /**
     * The splash is over (shown and closed, or never loaded), so the screen may move on.
     */
    fun goToMainActivity(loadSuccess: Boolean)
}
