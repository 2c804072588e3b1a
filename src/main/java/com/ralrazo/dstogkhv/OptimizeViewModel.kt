/*
 * Fetches Wi-Fi and calendar data through CommonRepository and publishes each result to its own
 * LiveData for the screen to observe. Each public method hands a repository request to
 * handleRequest with an optional LoadingDialog and a NetCallBack. On success, a non-null payload
 * is set on the matching backing field. A null payload or a failure leaves the previous value in
 * place, since onFail only defers to the NetCallBack default.
 */
package com.ralrazo.dstogkhv

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.bean.WifiPreBean
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.widget.LoadingDialog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OptimizeViewModel  @Inject constructor(
    private val repository: CommonRepository,
): ViewModel() {
    /**
     * Each private MutableLiveData is written only by the callbacks below, and the public property
     * paired with it exposes the same instance.
     */
    private val _wifiPreData = MutableLiveData<WifiPreBean>()
    val wifiPreData: MutableLiveData<WifiPreBean> = _wifiPreData

    private val _calendars = MutableLiveData<List<CalendarBean>>()
    val calendars: MutableLiveData<List<CalendarBean>> = _calendars

    private val _calendarJqs = MutableLiveData<List<CalendarBean>>()
    val calendarJqs: MutableLiveData<List<CalendarBean>> = _calendarJqs

    fun getWifiPreData(loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.getWifiPreData(), loadingDialog = loadingDialog, object : NetCallBack<WifiPreBean> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: WifiPreBean?) {
                // Setting value must happen on the main thread, so this relies on handleRequest
                // delivering onSuccess there.
                if (data != null) {
                    _wifiPreData.value = data
                    Log.i("sdfcvsdsfss", "onSuccess: $data")
                }
            }
        })
    }

    /**
     * The type is passed straight to the repository, and the list it returns replaces calendars as
     * a whole.
     */
    fun getLunarCountDown(type: Int, loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.getLunarCountDown(type), loadingDialog = loadingDialog, object : NetCallBack<List<CalendarBean>> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: List<CalendarBean>?) {
                if (data != null) {
                    _calendars.value = data
                }
            }
        })
    }

    /**
     * Uses the same repository request as getLunarCountDown, but fills calendarJqs so the two
     * lists can be observed separately.
     */
    fun getLunarJq(type: Int, loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.getLunarCountDown(type), loadingDialog = loadingDialog, object : NetCallBack<List<CalendarBean>> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: List<CalendarBean>?) {
                if (data != null) {
                    _calendarJqs.value = data
                }
            }
        })
    }
}
