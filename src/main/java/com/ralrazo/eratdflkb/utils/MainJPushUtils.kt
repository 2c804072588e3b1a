package com.ralrazo.eratdflkb.utils

import android.util.Log
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString

/**
 * 极光推送
 * The JPush SDK is not part of this app, so no registration id is ever obtained: startJPush gives
 * the stored one, or "" when none was stored.
 */
object MainJPushUtils {

    /**
     * @param n how many times the caller would have the SDK try for an id
     */
    fun startJPush(n: Int): String {
        val registerId = getMMKVString("jPushRegisterId")
        Log.i("MainJPushUtils", "startJPush tries=$n registerId=$registerId")
        return registerId
    }

    /**
     * Whether the server wants push for this user (InitData.jPush, stored at start).
     */
    fun needPush(): Boolean = getMMKVBool("jPush")
}
