/*
 * Shows a fixed explanation of account deletion, and behind a confirmation dialog passes the
 * deletion to the shared MineViewModel. Only the confirm button does any work; this screen neither
 * observes data nor sends a request when it opens.
 */
package com.ralrazo.bvoepatfgs.common.ui

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.databinding.ActivityDeleteAccountBinding
import com.ralrazo.dstogkhv.mine.MineViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 备注：注销账号
 * Confirming asks the server to delete the account; MineViewModel.deleteSelf then clears the token
 * and the privacy consent and restarts the app.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class DeleteAccountActivity : Hilt_DeleteAccountActivity<ActivityDeleteAccountBinding>() {

    private val mineViewModel: MineViewModel by viewModels()

    override fun setLayout() = R.layout.activity_delete_account

    override fun initView() {
        setTitle("注销账号")
        mBindView.tvContent.text = "注销账号后，账号下的数据将被清除且无法恢复。\n" +
                "提交注销申请后账号进入注销等待期，等待期内再次打开应用可撤销注销。"
    }

    override fun initClick() {
        mBindView.tvConfirm.singleClick {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("确定要注销账号吗")
            // The dialog is not dismissed here. It is handed to deleteSelf together with the
            // request.
            builder.setPositiveButton("确定") { di, _ ->
                mineViewModel.deleteSelf(di)
            }
            // Cancelling only closes the dialog; no request is sent.
            builder.setNegativeButton("取消") { di, _ ->
                di.dismiss()
            }
            builder.create().show()
        }
    }

    override fun initLiveData() {

    }

    override fun initRequest() {

    }
}
