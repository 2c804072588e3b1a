package com.ralrazo.bvoepatfgs.common.utils.kt

import android.os.Parcelable

/**
 * 扩展函数写法，与 MMKVUtils.kt 中的同名函数分开存放，避免 JVM 签名冲突
 */
fun String.getMMKVString(): String = getMMKVString(this)

/**
 * The receiver is the value and the argument is the key, matching the value-first order.
 */
fun Parcelable.saveMMKVParcelable(key: String) {
    saveMMKVParcelable(this, key)
}
