/*
 * Prompt labelled as SMS permission handling, with a close icon and an open button. show queues a
 * fresh fragment and then stores the callback statically. Only the open button reaches the
 * callback, after dismissing. The close icon just dismisses, so the caller hears nothing when the
 * user backs out.
 */
package com.ralrazo.dstogkhv.dialog

import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.DialogMessPermBinding

/**
 * 短信权限管理
 * */
class MessPermDialogFragment : BaseDialogFragment<DialogMessPermBinding>() {

    /**
     * Static callback shared across instances; it is replaced on each show and cleared when the
     * dialog is destroyed.
     */
    companion object {
        private var mCallback: CallBack? = null

        fun show(manager: FragmentManager, callback: CallBack) {
            MessPermDialogFragment().show(
                manager,
                "MessPermDialogFragment"
            )
            mCallback = callback
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_mess_perm
    }

    override fun initView() {

    }

    override fun initClick() {
        mBindView.ivClose.singleClick {
            dismissAllowingStateLoss()
        }
        mBindView.tvOpen.singleClick {
            dismissAllowingStateLoss()
            mCallback?.onOpen()
        }

    }

    interface CallBack {
        fun onOpen()
    }

    override fun initRequest() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }
}
