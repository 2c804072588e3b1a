package com.ralrazo.eratdflkb.utils

import android.app.Activity
import com.blankj.utilcode.util.DeviceUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVString

/**
 * 获取设备标识后继续
 * No OAID/IMEI SDK is part of this app, so the Android ID is the device id kept under
 * "IMEI_ORIGIN"; block runs right after.
 */
fun getOaIDOrImei(activity: Activity, block: () -> Unit) {
    saveMMKVString(DeviceUtils.getAndroidID(), "IMEI_ORIGIN")
    // block runs on the caller's thread, right after the id is saved.
    block()
}
