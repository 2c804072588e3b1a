/*
 * Reports ad-load failures and ad trace events through CommonRepository as fire-and-forget
 * requests. No loading dialog is shown and the success handler is empty. Failures reach
 * NetCallBack's default onFail, which does nothing; a non-success code passes through handlerError
 * first.
 */
package com.ralrazo.bvoepatfgs.common.utils.http

import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import javax.inject.Inject

/**
 * 上报广告加载失败与链路打点
 */
class SyncAdInfoUtils @Inject constructor(val commonRepository: CommonRepository) {

    fun loadAdFailLog(type: Int, adUnitId: String, code: String, message: String) {
        handleRequest(
            commonRepository.loadAdFailLog(type, adUnitId, code, message),
            null,
            object : NetCallBack<List<String>> {
                override fun onSuccess(data: List<String>?) {
                }
            })
    }

    fun recordAdTrace(transId: String, type: Int, s: String, gromoreAppId: String, adId: String, status: Int) {
        handleRequest(
            commonRepository.recordAdTrace(transId, type, s, gromoreAppId, adId, status),
            null,
            object : NetCallBack<List<String>> {
                override fun onSuccess(data: List<String>?) {
                }
            })
    }
}
