/*
 * Shows a dialog that displays a feed ad in its container and offers three controls: a close
 * button and two buttons that both start the same rewarded-ad flow. The static show() opens the
 * dialog and stores the caller's callback. Only a successful reward dismisses the dialog and then
 * calls onHandle(); a load failure or reward failure just dismisses it after the same short delay.
 * onDestroy() releases both ad helpers and clears the stored callback.
 */
package com.ralrazo.dstogkhv.dialog

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.ad.RewardAdInterface
import com.ralrazo.bvoepatfgs.common.ad.RewardAdUtils
import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.DialogRightsBinding
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseDialogFragment::class)
class StartAdDialogFragment : Hilt_StartAdDialogFragment<DialogRightsBinding>() {

    //信息流广告
    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    //激励视频广告
    @Inject
    lateinit var rewardAdUtils: RewardAdUtils


    companion object {
        /**
         * Held in the companion object until the dialog is destroyed; a later show() replaces the
         * callback of a dialog still open.
         */
        private var mCallback: CallBack? = null
        fun show(
            manager: FragmentManager,
            callback: CallBack
        ) {
            StartAdDialogFragment().apply {
                show(manager, "StartAdDialogFragment")
            }.also {
                // The callback is stored after show() is requested. Because that fragment
                // transaction is committed asynchronously, the field is set before any button can
                // be clicked.
                mCallback = callback
            }

        }
    }

    /**
     * Only onHandle() must be implemented; onWaitForAd() has an empty default.
     */
    interface CallBack {
        fun onWaitForAd() {}

        fun onHandle()

    }

    override fun setLayout() = R.layout.dialog_rights

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The feed ad is placed into flContainer once the view is initialised, and
        // requireActivity() means this must run while the dialog is attached.
        feedAdUtils.showOtherSimpleFeed(requireActivity(), mBindView.flContainer, "wifiThirdTab")
    }

    override fun initClick() {
        with(mBindView) {
            close.singleClick { dismissAllowingStateLoss() }
            btn1.singleClick { playAD() }
            btn2.singleClick { playAD() }
        }
    }


    /**
     * The reward ad is started only when an activity is attached. The preload call at the end runs
     * in either case.
     */
    private fun playAD() {
        activity?.let {
            rewardAdUtils.initAd(
                lifecycleScope,
                0,
                activity = it,
                codeId = "",
                fragmentManager = it.supportFragmentManager,
                adScene = "wifiContact",
                iRewardAdInterface = object : RewardAdInterface {
                    override fun loadAdSuccess() {
                    }

                    override fun loadAdFail() {
                        // Running in lifecycleScope means the delayed dismiss is cancelled if the
                        // dialog is destroyed first.
                        lifecycleScope.launch {
                            delay(100L)
                            dismissAllowingStateLoss()
                        }
                    }

                    override fun getRewardSuccess(data: GetRewardBean) {
                        lifecycleScope.launch {
                            delay(100L)
                            // Dismissal is committed asynchronously, so onDestroy() has not yet
                            // cleared mCallback when the next line reads it.
                            dismissAllowingStateLoss()
                            mCallback?.onHandle()
                        }
                    }

                    override fun getRewardFail() {
                        lifecycleScope.launch {
                            delay(100L)
                            dismissAllowingStateLoss()
                        }
                    }
                })
        }
        rewardAdUtils.preLoadRewardAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        feedAdUtils.onDestroy()
        rewardAdUtils.onDestroy()
        // Clearing the static field stops it from outliving this dialog, though a newer show() may
        // already have replaced it.
        mCallback = null
    }

    override fun initRequest() {
    }
}
