/*
 * Shows a dialog where the user types a category name and hands it back through a callback. show
 * creates a fresh fragment, queues it on the FragmentManager and then stores the caller's callback
 * in the companion field. The confirm handler reads that field only when pressed, and onDestroy
 * sets it back to null.
 */
package com.ralrazo.dstogkhv.dialog

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ToastUtils
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.DialogAddTypeBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * 添加类型弹窗
 **/
@AndroidEntryPoint(BaseDialogFragment::class)
class AddTypeDialogFragment : Hilt_AddTypeDialogFragment<DialogAddTypeBinding>() {

    /**
     * Callback lives in the companion, so it is shared by every instance until the dialog is
     * destroyed; each show call replaces it.
     */
    companion object {

        private var mCallback: CallBack? = null

        fun show(manager: FragmentManager, callback: CallBack) {
            AddTypeDialogFragment().show(
                manager,
                "AddTypeDialogFragment"
            )
            mCallback = callback
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_add_type
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun initClick() {
        mBindView.tvCancel.singleClick {
            dismiss()
        }
        mBindView.tvConfirm.singleClick {
            // The text is trimmed before the check, so input of only spaces counts as empty. In
            // that case a toast asks for input and the dialog stays open.
            if (TextUtils.isEmpty(mBindView.etHeight.text.toString().trim())) {
                ToastUtils.showShort("请输入分类")
                return@singleClick
            }
            // The dialog is dismissed before the callback runs. The callback gets the same trimmed
            // string that passed the check.
            dismiss()
            mCallback?.onOpen(mBindView.etHeight.text.toString().trim())
        }
    }

    override fun initRequest() {
    }

    interface CallBack {
        fun onOpen(typeName: String)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }

}
