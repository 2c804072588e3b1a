/*
 * Shows server errors as toasts: code -100 always shows its message, code -101 shows it unless it
 * is "请登录", and other codes are ignored. refreshToken re-requests through a BaseObserver.
 */
package com.ralrazo.bvoepatfgs.common.utils.http

import com.ralrazo.bvoepatfgs.common.utils.kt.toast

fun handlerError(errorResult: ErrorResult, any: Any) {
    when(errorResult.code){
        -100 -> {

            errorResult.msg.toast()

        }
        -101 ->{
            when (errorResult.msg) {
                "请登录" -> {

                }
                else -> {

                    //提示错误
                    errorResult.msg.toast()
                }
            }

        }
        else ->{

        }
    }
}



fun refreshToken(any: Any){
    if(any is BaseObserver<*>){
        any.refreshRequest()
    }
}
