/*
 * Shows a centered dialog asking whether to uninstall a named app. Confirming opens the system
 * app-details settings page for that package, notifies the caller and closes the dialog. The
 * companion's show builds the dialog and stores the app name, package name and callback in
 * companion fields. initView and the confirm click read those fields later, so each new call to
 * show replaces the values seen by any dialog still open.
 */
package com.ralrazo.bvoepatfgs.common

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.databinding.FragmentAppManagerDiaBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class AppManagerDialogFragment : Hilt_AppManagerDialogFragment<FragmentAppManagerDiaBinding>() {
    companion object{
        fun show(manager: FragmentManager, appName: String, packageName: String, callback: CallBack) {
            failDialog = AppManagerDialogFragment()
            failDialog?.show(manager, "AppManagerDialogFragment")
            mAppName = appName
            mPackageName = packageName
            mCallback = callback
        }
        private var failDialog: AppManagerDialogFragment? = null
        private var mAppName:String? = null
        private var mPackageName:String? = null
        private var mCallback:CallBack? = null
    }
    interface CallBack{
        fun onHandle(dialog:AppManagerDialogFragment)
    }
    override fun setLayout(): Int {
        return R.layout.fragment_app_manager_dia
    }

    override fun initView() {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
        // The app name goes into the prompt as it is; if show never set it, the template prints
        // null.
        mBindView.diaDes.text = "要卸载“$mAppName”吗？"
    }


    override fun initClick() {
        mBindView.diaClose.singleClick {
            dismiss()
        }
        mBindView.diaConfirm.singleClick {
            // Opens the system app details page, where the user can uninstall the app
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", mPackageName, null)))
            // The callback gets this dialog after the settings page has been requested and before
            // the dialog is dismissed.
            mCallback?.onHandle(this)
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the callback is cleared; the name and package stay in the companion.
        mCallback = null
    }


    override fun initRequest() {
    }
}
