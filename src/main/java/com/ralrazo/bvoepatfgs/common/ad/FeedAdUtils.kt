/*
 * Builds an ad slot for the container from the feed unit id and the stored user id, then asks
 * TTAdSdk.loadAd for it. The answer callback clears and hides the container. onDestroy sets a flag
 * that makes a late answer return at once, so the container of a finished page is left untouched.
 */
package com.ralrazo.bvoepatfgs.common.ad

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * 信息流广告
 * Asks the ad SDK for a feed ad for the container. The SDK stand-in never fills, so the container
 * is left empty and gone.
 */
class FeedAdUtils @Inject constructor() {

    private var isDestroyed = false

    fun showOtherSimpleFeed(activity: Activity, container: ViewGroup, adScene: String) {
        // The id given at start wins. An empty feedId falls back to the id saved under
        // special_feed_ad_id.
        val adId = AdIdRecord.feedId.ifEmpty { getMMKVString("special_feed_ad_id") }
        Log.i(TAG, "showOtherSimpleFeed adId=$adId scene=$adScene")
        // Accepted image width is the container's current width in pixels, with height 0. A
        // container not yet laid out reports width 0 as well.
        val adSlot = AdSlot.Builder().setCodeId(adId).setUserID(getMMKVString("userId"))
            .setImageAcceptedSize(container.width, 0).setAdCount(1).build()
        TTAdSdk.loadAd(activity, adSlot) { code, message ->
            if (isDestroyed) {
                return@loadAd
            }
            Log.i(TAG, "feed load fail $code $message scene=$adScene")
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }

    fun onDestroy() {
        isDestroyed = true
    }

    companion object {
        private const val TAG = "FeedAdUtils"
    }
}
