package com.ralrazo.bvoepatfgs.common.ad

import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean

/**
 * 激励视频回调
 */
interface RewardAdInterface {

    fun loadAdSuccess()

    /**
     * This is run inside the scope that was given to RewardAdUtils.initAd.
     */
    fun loadAdFail()

    /**
     * Called only after an ad was watched to the end and the server granted the reward.
     */
    fun getRewardSuccess(data: GetRewardBean)

    fun getRewardFail()
}
