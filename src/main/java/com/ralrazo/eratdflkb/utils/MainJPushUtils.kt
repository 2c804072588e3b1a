package com.ralrazo.eratdflkb.utils

import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool

/**
 * 极光推送
 */
object MainJPushUtils {

    /**
     * Starts the push SDK and asks it for the registration id up to [n] times; "" when none came.
     */
    fun startJPush(n: Int): String {
        JPushInterface.init(Utils.getApp())
        var registerId = ""
        // The tries run back to back with no wait and stop asking once an id arrives. An n of 0 or
        // less returns "" without asking.
        repeat(n) {
            if (registerId.isEmpty()) {
                registerId = JPushInterface.getRegistrationID(Utils.getApp())
            }
        }
        Log.i("MainJPushUtils", "startJPush tries=$n registerId=$registerId")
        return registerId
    }

    /**
     * Whether the server wants push for this user (InitData.jPush, stored at start).
     */
    fun needPush(): Boolean = getMMKVBool("jPush")
}
