package com.ralrazo.bvoepatfgs.common.utils.kt

import android.os.SystemClock
import android.view.View

// 上次点击时间存在 View 的 tag 里；key 的高字节须 >= 2（View.setTag 的要求），且不与 0x7f 的资源 id 重叠
private const val LAST_CLICK_TIME_KEY = 0x5C000001

private const val SINGLE_CLICK_INTERVAL = 500L

/**
 * 防重复点击：距上次点击不到 500 ms 的点击被丢弃
 */
infix fun View.singleClick(block: (View) -> Unit) {
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = it.getTag(LAST_CLICK_TIME_KEY) as? Long
        if (last != null && now - last < SINGLE_CLICK_INTERVAL) {
            return@setOnClickListener
        }
        it.setTag(LAST_CLICK_TIME_KEY, now)
        block(it)
    }
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}
