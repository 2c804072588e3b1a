package com.ralrazo.bvoepatfgs.common.ad

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * 开屏广告
 * Asks the ad SDK for a splash ad for the container and reports its answer. The SDK stand-in never
 * fills, so a request ends in loadSplashAdCallBack(false) and then goToMainActivity(false).
 */
class SplashAdUtils @Inject constructor() {

    // Each load gets a number; destroy() moves it on, so answers to an earlier load are dropped.
    private var mRequestNum = 0

    /**
     * @param platform the ad platform stored with the splash ad id
     */
    fun loadSplashAd(platform: Int, activity: Activity, adUnitId: String, container: ViewGroup, cb: SplashAdInterface) {
        // The number is taken before the request, so the callback can tell whether a newer load or
        // destroy() came after it.
        val requestNum = ++mRequestNum
        Log.i(TAG, "loadSplashAd platform=$platform adId=$adUnitId")
        val adSlot = AdSlot.Builder().setCodeId(adUnitId).setUserID(getMMKVString("userId"))
            .setImageAcceptedSize(container.width, container.height).build()
        TTAdSdk.loadAd(activity, adSlot) { code, message ->
            Log.i(TAG, "splash load fail $code $message")
            // A stale answer gets neither callback.
            if (requestNum != mRequestNum) {
                return@loadAd
            }
            cb.loadSplashAdCallBack(false)
            // loadSplashAdCallBack may have destroyed the request (e.g. to show a full ad instead).
            if (requestNum != mRequestNum) {
                return@loadAd
            }
            cb.goToMainActivity(false)
        }
    }

    /**
     * Shows the loaded splash ad. No ad is ever loaded from the stand-in SDK, so there is nothing
     * to show.
     */
    fun showSplashAd() {
        Log.i(TAG, "showSplashAd: no splash ad loaded")
    }

    fun destroy() {
        // A counter is used instead of a flag, so a loadSplashAd after destroy() is answered again
        // while older loads stay dropped.
        mRequestNum++
    }

    companion object {
        private const val TAG = "SplashAdUtils"
    }
}
