package com.ralrazo.bvoepatfgs.common.ad

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * 插全屏广告
 * Asks the ad SDK for a full-screen ad and reports its answer. The SDK stand-in never fills, so a
 * request ends in loadFullFail and then closeFullAd, which lets every caller go on.
 */
class FullAdUtils @Inject constructor() {

    private var isDestroyed = false

    /**
     * @param type the ad platform, 0 for GroMore
     * @param codeId the ad unit; "" means the one the server gave at start (AdIdRecord.fullId)
     * @param adScene the placement name, for the log
     */
    fun showFullAd(type: Int, activity: Activity, codeId: String, adScene: String, callBack: FullCallBack) {
        // An empty codeId falls back only to AdIdRecord.fullId. If both are empty, the slot gets
        // an empty code id.
        val adId = codeId.ifEmpty { AdIdRecord.fullId }
        Log.i(TAG, "showFullAd type=$type adId=$adId scene=$adScene")
        val adSlot = AdSlot.Builder().setCodeId(adId).setUserID(getMMKVString("userId"))
            .setOrientation(1).build()
        TTAdSdk.loadAd(activity, adSlot) { code, message ->
            // An answer that arrives after the page was destroyed is dropped.
            if (isDestroyed) {
                return@loadAd
            }
            Log.i(TAG, "loadFullFail $code $message scene=$adScene")
            // Both calls are always made, in this order. Callers that only wait for closeFullAd
            // still go on after a failure.
            callBack.loadFullFail()
            callBack.closeFullAd()
        }
    }

    fun onDestroy() {
        // This flag is never cleared, so this instance ignores every later answer, even to a new
        // showFullAd.
        isDestroyed = true
    }

    companion object {
        private const val TAG = "FullAdUtils"
    }
}
