/*
 * Shows the fragment_battery_tip_dia layout as a centered dialog on a transparent window, and its
 * close button dismisses it.
 */
package com.ralrazo.bvoepatfgs.common

import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.databinding.FragmentBatteryTipDiaBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class BatteryTipDialogFragment : Hilt_BatteryTipDialogFragment<FragmentBatteryTipDiaBinding>() {
    override fun setLayout(): Int {
        return R.layout.fragment_battery_tip_dia
    }

    override fun initView() {
        // The transparent background removes the default dialog frame, so only what the layout
        // draws is visible. The double-bang calls throw if the dialog or its window has not been
        // created yet.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    private var aniSet:AnimatorSet? = null
    override fun initClick() {
        mBindView.diaClose.singleClick {
            dismiss()
        }
    }


    override fun initRequest() {
    }
}
