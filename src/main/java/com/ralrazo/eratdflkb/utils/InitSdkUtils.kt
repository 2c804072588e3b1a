package com.ralrazo.eratdflkb.utils

import android.app.Application
import android.os.SystemClock
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralrazo.bvoepatfgs.common.bean.InitData
import com.ralrazo.bvoepatfgs.common.event.TTInitCallBackEvent
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import org.greenrobot.eventbus.EventBus

/**
 * 初始化广告SDK
 * Uses the GroMore app id that SplashViewModel stored from initData, and posts the SDK's answer
 * with the time it took as a sticky TTInitCallBackEvent, so that the splash, which registers later,
 * still gets it.
 */
fun initAllSdk(initData: InitData, application: Application) {
    val appId = getMMKVString("gromore_app_id")
    Log.i("initAllSdk", "gromore appId=$appId")
    // elapsedRealtime is not moved by wall-clock changes, so the reported duration stays correct.
    val start = SystemClock.elapsedRealtime()
    TTAdSdk.init(application, appId, object : TTAdSdk.Callback {
        override fun success() {
            // Sticky means EventBus keeps the latest event of this type, and a subscriber
            // registering later for sticky events still receives it.
            EventBus.getDefault().postSticky(TTInitCallBackEvent(true, SystemClock.elapsedRealtime() - start))
        }

        override fun fail(code: Int, msg: String?) {
            Log.i("initAllSdk", "fail $code $msg")
            EventBus.getDefault().postSticky(TTInitCallBackEvent(false, SystemClock.elapsedRealtime() - start))
        }
    })
}
