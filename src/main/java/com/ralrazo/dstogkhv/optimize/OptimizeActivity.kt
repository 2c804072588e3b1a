package com.ralrazo.dstogkhv.optimize

import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivityOptimizeBinding

/**
 * 优化页
 * Named by the route table and the binding mapper; TaskMainActivity clears mNeedShowFullAd once a
 * full-screen ad was closed, so this page does not ask for another.
 */
class OptimizeActivity : BaseMVVMActivity<ActivityOptimizeBinding>() {

    override fun setLayout() = R.layout.activity_optimize

    override fun initView() {

    }

    override fun initClick() {

    }

    override fun initLiveData() {

    }

    override fun initRequest() {

    }

    companion object {
        var mNeedShowFullAd = true
    }
}
