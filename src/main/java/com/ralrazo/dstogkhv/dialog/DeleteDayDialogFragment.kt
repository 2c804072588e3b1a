/*
 * Confirmation dialog whose message text and confirm action both come from the caller. show queues
 * a new fragment, then stores the title and callback in companion fields. initView copies the
 * stored title into the content view, and confirm closes the dialog before notifying the callback.
 */
package com.ralrazo.dstogkhv.dialog

import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.DialogDayDeleteBinding

/**
 * 删除确认
 **/
class DeleteDayDialogFragment : BaseDialogFragment<DialogDayDeleteBinding>() {

    companion object {

        private var mCallback: CallBack? = null
        /**
         * onDestroy resets mCallback but not this field, so it keeps the last shown title until
         * the next show replaces it.
         */
        private var mTitle:String=""

        fun show(manager: FragmentManager,title:String, callback: CallBack) {
            DeleteDayDialogFragment().show(
                manager,
                "DeleteDayDialogFragment"
            )
            mCallback = callback
            mTitle=title
        }

    }

    override fun setLayout(): Int {
        return R.layout.dialog_day_delete
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mBindView.tvContent.text=mTitle
    }

    override fun initClick() {
        mBindView.tvCancel.singleClick {
            dismissAllowingStateLoss()
        }
        mBindView.tvConfirm.singleClick {
            dismissAllowingStateLoss()
            mCallback?.onOpen()
        }

    }

    override fun initRequest() {}

    interface CallBack {
        fun onOpen()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }
}
