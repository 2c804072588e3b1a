/*
 * Prompt with a close icon and an open button, labelled as a location permission dialog. show
 * queues a new fragment and keeps the callback in the companion. Closing only dismisses the
 * dialog. The open button dismisses it and then calls onOpen. No permission is requested here;
 * what happens next is up to the caller.
 */
package com.ralrazo.dstogkhv.dialog

import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.DialogLocalPermBinding

/**
 * 定位权限管理弹窗
 * */
class LocalPermDialogFragment : BaseDialogFragment<DialogLocalPermBinding>() {

    /**
     * One static callback for all instances; the latest show call wins and the reference is
     * dropped when the dialog is destroyed.
     */
    companion object {
        private var mCallback: CallBack? = null

        fun show(manager: FragmentManager, callback: CallBack) {
            LocalPermDialogFragment().show(
                manager,
                "LocalPermDialogFragment"
            )
            mCallback = callback
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_local_perm
    }

    override fun initView() {
    }

    override fun initClick() {
        mBindView.ivClose.singleClick {
            dismissAllowingStateLoss()
        }
        mBindView.tvOpen.singleClick {
            // Dismissal comes first, so the callback runs with this dialog already on its way out.
            dismissAllowingStateLoss()
            mCallback?.onOpen()
        }
    }

    override fun initRequest() {

    }

    interface CallBack {
        fun onOpen()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }
}
