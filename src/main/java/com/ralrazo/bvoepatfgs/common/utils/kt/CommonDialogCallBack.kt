package com.ralrazo.bvoepatfgs.common.utils.kt

/**
 * 通用弹窗事件监听器
 */
interface CommonDialogCallBack {

    /**
     * 取消回调，默认不做处理
     */
    fun cancel() {}

    /**
     * 确认回调，默认不做处理
     */
    fun confirm() {}
}
