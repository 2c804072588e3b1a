package com.ralrazo.bvoepatfgs.common.utils.kt

import com.blankj.utilcode.util.ToastUtils

// 与 Toast.kt 的 toast(msg) 分文件，避免 JVM 签名冲突
fun String.toast() {
    // Same short toast as toast(msg), called on the string itself.
    ToastUtils.showShort(this)
}
