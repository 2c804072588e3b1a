/*
 * Runs an Rx request on the io scheduler, delivers the result on the Android main thread, and
 * turns the server's code field into success or failure callbacks. handleRequest builds a
 * BaseObserver. The observer shows the optional loading dialog and subscribes itself, then
 * dismisses the dialog when the stream completes or errors.
 */
package com.ralrazo.bvoepatfgs.common.utils.http

import com.ralrazo.bvoepatfgs.common.widget.LoadingDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** 服务端成功 code */
const val SUCCESS_CODE = 200

/**
 * 发起请求：io 线程请求，主线程回调，结束时关闭 loadingDialog。
 */
fun <T> handleRequest(
    observable: Observable<out BaseResponse<out T>>,
    loadingDialog: LoadingDialog?,
    callBack: NetCallBack<T>
) {
    BaseObserver(observable, loadingDialog, callBack).subscribe()
}

/**
 * Keeps its request so that refreshRequest() can send the same request again. A non-success code
 * becomes an ErrorResult that goes through handlerError and then callBack.onFail.
 */
class BaseObserver<T>(
    private val observable: Observable<out BaseResponse<out T>>,
    private val loadingDialog: LoadingDialog?,
    private val callBack: NetCallBack<T>
) : Observer<BaseResponse<out T>> {

    fun subscribe() {
        loadingDialog?.show()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this)
    }

    /**
     * 重新发起同一个请求
     */
    fun refreshRequest() {
        // Each call subscribes again, so the dialog shows again and the observable runs again.
        subscribe()
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BaseResponse<out T>) {
        // Only code 200 counts as success, and data is passed on exactly as received.
        if (t.code == SUCCESS_CODE) {
            callBack.onSuccess(t.data)
        } else {
            val errorResult = ErrorResult(t.code, emptyList(), t.msg)
            // handlerError receives this observer, whose refreshRequest resends the same request.
            // onFail is called afterwards in either case.
            handlerError(errorResult, this)
            callBack.onFail(errorResult)
        }
    }

    override fun onError(e: Throwable) {
        loadingDialog?.dismiss()
        callBack.onFail(e)
    }

    override fun onComplete() {
        loadingDialog?.dismiss()
    }
}
