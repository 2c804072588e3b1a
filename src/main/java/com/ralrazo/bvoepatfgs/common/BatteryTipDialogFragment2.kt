/*
 * Shows the fragment_battery_tip_dia2 layout as a centered dialog on a transparent window. It sets
 * no click handlers, so the user closes it by tapping outside the window or pressing back.
 */
package com.ralrazo.bvoepatfgs.common

import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.databinding.FragmentBatteryTipDia2Binding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class BatteryTipDialogFragment2 : Hilt_BatteryTipDialogFragment2<FragmentBatteryTipDia2Binding>() {
    override fun setLayout(): Int {
        return R.layout.fragment_battery_tip_dia2
    }

    override fun initView() {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
        // With no buttons wired, these two settings give the only way out: a tap outside the
        // window or the back key cancels the dialog.
        dialog?.setCanceledOnTouchOutside(true)
        isCancelable = true
    }

    private var aniSet:AnimatorSet? = null
    override fun initClick() {
    }


    override fun initRequest() {
    }
}
