package com.ralrazo.bvoepatfgs.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.utils.kt.CommonDialogCallBack
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick

/**
 * 账号注销提示弹窗
 * Tells the time the pending deletion takes effect. 取消 calls cb.cancel(); the confirm button
 * (撤销注销 for type 2, the start-up notice) calls cb.confirm(). Both dismiss the dialog.
 */
class DeleteAccountDialog : DialogFragment() {

    private var mCallBack: CommonDialogCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = arguments?.getInt(KEY_TYPE) ?: TYPE_PENDING
        val deleteTime = arguments?.getString(KEY_DELETE_TIME).orEmpty()
        ViewCompat.requireViewById<TextView>(view, R.id.tv_content).text =
            "您的账号已申请注销，将于${deleteTime}正式注销，注销后账号数据将无法恢复。如需继续使用，请撤销注销。"
        ViewCompat.requireViewById<TextView>(view, R.id.tv_confirm).text = if (type == TYPE_PENDING) "撤销注销" else "确定"
        // After a re-creation the callback is gone; the buttons then only close the dialog.
        ViewCompat.requireViewById<View>(view, R.id.tv_cancel).singleClick {
            dismissAllowingStateLoss()
            mCallBack?.cancel()
        }
        ViewCompat.requireViewById<View>(view, R.id.tv_confirm).singleClick {
            dismissAllowingStateLoss()
            mCallBack?.confirm()
        }
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_DELETE_TIME = "deleteTime"

        /**
         * 启动时账号处于注销等待期
         */
        private const val TYPE_PENDING = 2

        fun showDeleteAccountDialog(fm: FragmentManager, type: Int, deleteTime: String, cb: CommonDialogCallBack) {
            val dialog = DeleteAccountDialog()
            dialog.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putString(KEY_DELETE_TIME, deleteTime)
            }
            dialog.mCallBack = cb
            dialog.show(fm, "DeleteAccountDialog")
        }
    }
}
