package com.ralrazo.bvoepatfgs.common.utils

import android.content.Context
import android.util.Log

/**
 * 友盟统计初始化
 * The UMeng SDK is not part of this app: init only logs that it was asked for, with which key.
 */
object UMConfigUtils {

    fun initUMSdk(context: Context, appKey: String) {
        // Makes no SDK call, only writes to the log.
        Log.i("UMConfigUtils", "initUMSdk ${context.packageName} appKey=$appKey")
    }
}
