package com.ralrazo.bvoepatfgs.common.utils.kt

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 当天日期，例如 20240105
 */
fun getCurrentDay(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

/**
 * 倒计时：依次发出 count、count - 1 … 0，每秒一个。
 * waitFirst 为 true 时第一个值也等一秒再发出，所以 0 在 count + 1 秒时到达；为 false 时 count 立即发出。
 */
fun getDownTimer(count: Long, waitFirst: Boolean): Flow<Int> = flow {
    // A count of 0 emits only 0, and a negative count emits nothing.
    for (i in count downTo 0) {
        if (waitFirst || i != count) {
            delay(1000)
        }
        // A count above Int.MAX_VALUE wraps when converted to Int.
        emit(i.toInt())
    }
}
