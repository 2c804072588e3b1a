package com.ralrazo.bvoepatfgs.common.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.CommonDialogCallBack
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.databinding.DialogDeleteAccountBinding

/**
 * 账号注销提示弹窗
 * Tells the time the pending deletion takes effect. 取消 calls cb.cancel(); the confirm button
 * (撤销注销 for type 2, the start-up notice) calls cb.confirm(). Both dismiss the dialog.
 */
class DeleteAccountDialog : BaseDialogFragment<DialogDeleteAccountBinding>() {

    private var mCallBack: CommonDialogCallBack? = null

    override fun setLayout(): Int {
        return R.layout.dialog_delete_account
    }

    override fun initView() {
        // Back presses and outside taps do not close the dialog. It closes only through one of its
        // two buttons.
        isCancelable = false
        // With no arguments the type counts as TYPE_PENDING, so the button reads 撤销注销.
        val type = arguments?.getInt(KEY_TYPE) ?: TYPE_PENDING
        // If no time was passed, the sentence shows an empty gap where the time would be.
        val deleteTime = arguments?.getString(KEY_DELETE_TIME).orEmpty()
        mBindView.tvContent.text =
            "您的账号已申请注销，将于${deleteTime}正式注销，注销后账号数据将无法恢复。如需继续使用，请撤销注销。"
        mBindView.tvConfirm.text = if (type == TYPE_PENDING) "撤销注销" else "确定"
    }

    override fun initClick() {
        // After a re-creation the callback is gone; the buttons then only close the dialog.
        mBindView.tvCancel.singleClick {
            dismissAllowingStateLoss()
            mCallBack?.cancel()
        }
        mBindView.tvConfirm.singleClick {
            // The dialog is dismissed before the callback runs, so a callback that opens another
            // dialog or leaves the page does so after this one is closing.
            dismissAllowingStateLoss()
            mCallBack?.confirm()
        }
    }

    override fun initRequest() {
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_DELETE_TIME = "deleteTime"

        /**
         * 启动时账号处于注销等待期
         */
        private const val TYPE_PENDING = 2

        /**
         * type is only compared with TYPE_PENDING. Any other value shows 确定.
         */
        fun showDeleteAccountDialog(fm: FragmentManager, type: Int, deleteTime: String, cb: CommonDialogCallBack) {
            val dialog = DeleteAccountDialog()
            dialog.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putString(KEY_DELETE_TIME, deleteTime)
            }
            // The callback is kept only in this field and not in the arguments. It is lost when
            // the system recreates the fragment.
            dialog.mCallBack = cb
            dialog.show(fm, "DeleteAccountDialog")
        }
    }
}
