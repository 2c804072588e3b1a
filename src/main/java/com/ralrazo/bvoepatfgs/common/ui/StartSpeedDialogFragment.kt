/*
 * Shows a dialog whose continue button starts a rewarded ad through the injected RewardAdUtils and
 * then closes itself and reports back. Callers open it with the companion show(), which keeps the
 * CallBack in a static field. A tap on continue calls onWaitForAd right away. Getting a reward,
 * failing to get one or failing to load all dismiss the dialog after 100 ms and call onHandle.
 * onDestroy releases the ad helper and clears the callback.
 */
package com.ralrazo.bvoepatfgs.common.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.ad.RewardAdInterface
import com.ralrazo.bvoepatfgs.common.ad.RewardAdUtils
import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.databinding.DialogStartSpeedBinding
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The superclass is the Hilt-generated wrapper over BaseDialogFragment, which injects
 * rewardAdUtils.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class StartSpeedDialogFragment : Hilt_StartSpeedDialogFragment<DialogStartSpeedBinding>() {

    @Inject
    lateinit var rewardAdUtils: RewardAdUtils

    interface CallBack {
        fun onHandle()
        /**
         * The default empty body lets callers implement only onHandle.
         */
        fun onWaitForAd() {}
    }

    override fun setLayout(): Int {
        return R.layout.dialog_start_speed
    }

    override fun initView() {
        // A transparent window background means only what the layout itself draws is visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun initRequest() {

    }

    override fun initClick() {
        mBindView.apply {
            ivClose.singleClick {
                dismiss()
            }
            tvContinue.singleClick {
                playAD(it)
                mCallback?.onWaitForAd()
            }
        }
    }

    private fun playAD(view: View) {
        // Disabling the button blocks a second ad request from repeat taps; only loadAdSuccess
        // enables it again, while every other outcome dismisses the dialog.
        view.isEnabled = false
        activity?.let {
            rewardAdUtils.initAd(
                lifecycleScope,
                0,
                it,
                "",
                "wifiContact",
                it.supportFragmentManager,
                object : RewardAdInterface {
                    override fun getRewardSuccess(data: GetRewardBean) {
                        // The coroutine runs in the fragment's lifecycleScope, so if the fragment
                        // is destroyed during the delay it is cancelled and onHandle is never
                        // called.
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }
                    }

                    override fun getRewardFail() {
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }
                    }

                    override fun loadAdSuccess() {
                        view.isEnabled = true
                    }

                    override fun loadAdFail() {
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }
                    }
                },
                false
            )
        }
        // This runs even when activity is null and initAd was skipped.
        rewardAdUtils.preLoadRewardAd()
    }


    companion object {
        var mCallback: CallBack? = null
        fun show(manager: FragmentManager, callback: CallBack) {
            StartSpeedDialogFragment().show(manager, "StartSpeedDialogFragment")
            // The callback sits in a static field until the dialog is destroyed; it is set after
            // show() is queued, which works because the view and click handlers only exist once
            // the transaction runs. A later show() replaces the callback for any dialog still
            // open.
            mCallback = callback
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardAdUtils.onDestroy()
        // Clearing the field stops the static reference from holding the caller's callback after
        // the dialog is gone.
        mCallback = null
    }
}
