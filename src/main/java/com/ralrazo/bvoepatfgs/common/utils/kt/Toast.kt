/*
 * Shows a short toast through ToastUtils.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import com.blankj.utilcode.util.ToastUtils

fun toast(msg: String) {
    ToastUtils.showShort(msg)
}
