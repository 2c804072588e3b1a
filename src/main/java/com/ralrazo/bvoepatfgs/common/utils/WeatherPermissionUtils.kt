/*
 * Requests fine and coarse location permission while a tip view is shown. A grant hides the tip,
 * runs the caller's block and resets a persisted denial counter to zero. Each denial hides the tip
 * and increments the counter. Once the count has reached two, every further denial opens the app's
 * settings page.
 */
package com.ralrazo.bvoepatfgs.common.utils

import android.Manifest
import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVInt
import com.ralrazo.bvoepatfgs.common.utils.kt.hideView
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVInt
import com.ralrazo.bvoepatfgs.common.utils.kt.showView

object WeatherPermissionUtils {
    /*
    *申请获取WiFi列表所需的定位权限，连续拒绝多次后跳转应用设置页
     */
    fun getWiFiListPermission(activity: Activity?, tipView: View?, block: () -> Unit) {
        tipView?.showView()
        activity?.apply {
            // The count is read once, before the request, and the callbacks below update this
            // captured copy.
            var refusePer = getMMKVInt("refuse_wifi_list_permission")
            PermissionUtils.permission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        tipView?.hideView()
                        block()
                        saveMMKVInt(0, "refuse_wifi_list_permission")
                    }

                    override fun onDenied() {
                        tipView?.hideView()
                        // The check uses the count before this denial: with 0 and 1 nothing extra
                        // happens, and the third denial in a row, seeing 2, opens settings.
                        if (refusePer >= 2) {
                            PermissionUtils.launchAppDetailsSettings()
                        }
                        refusePer += 1
                        saveMMKVInt(refusePer, "refuse_wifi_list_permission")
                    }
                }).rationale { _, shouldRequest -> shouldRequest.again(true) }.request()
        }
    }
}
