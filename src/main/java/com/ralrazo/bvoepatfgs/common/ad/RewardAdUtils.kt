package com.ralrazo.bvoepatfgs.common.ad

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * 激励视频广告
 * Asks the ad SDK for a reward video and reports its answer through the caller's scope. The SDK
 * stand-in never fills, so a request ends in loadAdFail; a reward is never reported, because no ad
 * was watched.
 */
class RewardAdUtils @Inject constructor() {

    private var isDestroyed = false
    /**
     * A weak reference, so holding the last page here does not keep a finished activity alive for
     * preLoadRewardAd.
     */
    private var mActivity: WeakReference<FragmentActivity>? = null

    /**
     * @param type the ad platform, 0 for GroMore
     * @param codeId the ad unit; "" means the one the server gave at start (AdIdRecord.rewardId)
     * @param adScene the placement name, for the log
     * @param flag passed on to the log only; the stand-in SDK answers the same either way
     */
    fun initAd(
        scope: CoroutineScope,
        type: Int,
        activity: FragmentActivity,
        codeId: String,
        adScene: String,
        fragmentManager: FragmentManager,
        iRewardAdInterface: RewardAdInterface,
        flag: Boolean = true
    ) {
        // Stored before the load, so preLoadRewardAd always targets the page of the latest initAd.
        mActivity = WeakReference(activity)
        // An empty codeId falls back to AdIdRecord.rewardId, then to the id saved under
        // "reward_ad_id".
        val adId = codeId.ifEmpty { rewardAdId() }
        Log.i(TAG, "initAd type=$type adId=$adId scene=$adScene flag=$flag")
        TTAdSdk.loadAd(activity, rewardSlot(adId)) { code, message ->
            if (isDestroyed) {
                return@loadAd
            }
            Log.i(TAG, "reward load fail $code $message scene=$adScene")
            // Delivered in the caller's scope, so nothing runs once the caller's lifecycle ended.
            scope.launch {
                iRewardAdInterface.loadAdFail()
            }
        }
    }

    /**
     * Asks the SDK to get the next reward video ready for the page of the last initAd.
     */
    fun preLoadRewardAd() {
        // This returns silently before any initAd, after onDestroy, or once the page has been
        // collected.
        val activity = mActivity?.get() ?: return
        val adId = rewardAdId()
        // The answer is only logged: there is no callback, and isDestroyed is not checked here.
        TTAdSdk.loadAd(activity, rewardSlot(adId)) { code, message ->
            Log.i(TAG, "reward preload $adId: $code $message")
        }
    }

    fun onDestroy() {
        isDestroyed = true
        // Cleared, so a preLoadRewardAd after destroy does nothing.
        mActivity = null
    }

    private fun rewardAdId(): String = AdIdRecord.rewardId.ifEmpty { getMMKVString("reward_ad_id") }

    private fun rewardSlot(adId: String): AdSlot =
        AdSlot.Builder().setCodeId(adId).setUserID(getMMKVString("userId")).setAdCount(1)
            .setOrientation(1).build()

    companion object {
        private const val TAG = "RewardAdUtils"
    }
}
