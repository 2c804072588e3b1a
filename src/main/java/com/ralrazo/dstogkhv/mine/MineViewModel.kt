/*
 * Lets the account screens load and change user data through CommonRepository. Each public method
 * hands a repository call and an optional LoadingDialog to handleRequest and supplies a
 * NetCallBack whose onSuccess writes the result into one of the LiveData fields. Those fields are
 * what the screens observe. The callbacks set LiveData.value, which LiveData allows only on the
 * main thread, so handleRequest must deliver them there. Shared state is limited to those fields
 * and the bindWxPost flag, which bindWx uses to stop overlapping bind requests.
 */
package com.ralrazo.dstogkhv.mine

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrazo.bvoepatfgs.common.bean.BaseInfo
import com.ralrazo.bvoepatfgs.common.bean.CoinLogData
import com.ralrazo.bvoepatfgs.common.bean.CoinWithdrawData
import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean
import com.ralrazo.bvoepatfgs.common.bean.HundredRewardLogData
import com.ralrazo.bvoepatfgs.common.bean.RewardLog
import com.ralrazo.bvoepatfgs.common.bean.SignPreData
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.toast
import com.ralrazo.bvoepatfgs.common.widget.LoadingDialog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MineViewModel @Inject constructor(
    private val repository: CommonRepository
) : ViewModel() {
    /**
     * Each public val below points at the same MutableLiveData object as its private twin, not a
     * read-only copy.
     */
    private val _baseInfo: MutableLiveData<BaseInfo> = MutableLiveData()
    val baseInfo = _baseInfo

    private val _mListCoinLogData: MutableLiveData<List<CoinLogData>> = MutableLiveData()
    val mListCoinLogData = _mListCoinLogData

    private val _coinWithdrawData: MutableLiveData<CoinWithdrawData> = MutableLiveData()
    val coinWithdrawData = _coinWithdrawData

    private val _signPreData: MutableLiveData<SignPreData> = MutableLiveData()
    val signPreData = _signPreData

    private val _mRewardLog: MutableLiveData<List<RewardLog>> = MutableLiveData()
    val mRewardLog = _mRewardLog

    private val _rewardBean: MutableLiveData<GetRewardBean> = MutableLiveData()
    val rewardBean = _rewardBean

    var bindWxPost = false
    private val _bindWxStatus: MutableLiveData<Boolean> = MutableLiveData()
    val bindWxStatus = _bindWxStatus

    fun baseInfo(loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.baseInfo(), loadingDialog, object : NetCallBack<BaseInfo?> {
            override fun onSuccess(data: BaseInfo?) {
                // A null payload is skipped, so observers keep the last value they received
                // instead of being cleared.
                data?.let { _baseInfo.value = it }
            }
        })
    }

    fun getUserCoinLog(loadingDialog: LoadingDialog? = null) {
        handleRequest(
            repository.getUserCoinLog(),
            loadingDialog,
            object : NetCallBack<List<CoinLogData?>?> {
                override fun onSuccess(data: List<CoinLogData?>?) {
                    // The list is posted as the server returned it. The cast only changes the
                    // declared element type and does not filter out null entries.
                    data?.let { _mListCoinLogData.value = it as List<CoinLogData>? }
                }
            })
    }

    fun getHundredRewardLog(loadingDialog: LoadingDialog? = null) {
        handleRequest(
            repository.getHundredRewardLog(),
            loadingDialog,
            object : NetCallBack<HundredRewardLogData?> {
                override fun onSuccess(data: HundredRewardLogData?) {
                    // Only the logs list is published; any other fields of HundredRewardLogData
                    // are dropped here.
                    data?.let { _mRewardLog.value = it.logs }
                }
            })
    }

    fun getCoinWithdrawData(loadingDialog: LoadingDialog? = null) {
        handleRequest(
            repository.getCoinWithdrawData(),
            loadingDialog,
            object : NetCallBack<CoinWithdrawData?> {
                override fun onSuccess(data: CoinWithdrawData?) {
                    data?.let { _coinWithdrawData.value = it }
                }
            })
    }

    /**
     * Passes no LoadingDialog. The toast fires on any success callback, whatever the returned list
     * holds, and no LiveData is updated.
     */
    fun submitCoinWithdraw(withdrawCoinNum: String, withdrawAmount: String) {
        handleRequest(
            repository.submitCoinWithdraw(withdrawCoinNum, withdrawAmount),
            null,
            object : NetCallBack<List<String?>?> {
                override fun onSuccess(data: List<String?>?) {
                    ToastUtils.showLong("提交成功")
                }
            })
    }

    /**
     * Only shows a toast on success. Stored credentials are not touched here, unlike in
     * deleteSelf.
     */
    fun loginOut() {
        handleRequest(
            repository.loginOut(),
            null,
            object : NetCallBack<List<String?>?> {
                override fun onSuccess(data: List<String?>?) {
                    ToastUtils.showLong("退出成功")
                }
            })
    }

    /**
     * The caller's dialog stays open until the request succeeds. On failure this callback does
     * nothing, so the dialog is left for the caller or the default failure handling.
     */
    fun deleteSelf(dialog: DialogInterface) {
        handleRequest(
            repository.deleteSelf(),
            null,
            object : NetCallBack<List<String?>?> {
                override fun onSuccess(data: List<String?>?) {
                    dialog.dismiss()
                    ToastUtils.showLong("注销账户成功")
                    // The value comes first and the key second. This overwrites the stored
                    // userToken and resets isAgreePrivacy, so the relaunched app starts as a
                    // fresh, unconsented user.
                    saveMMKVString("", "userToken")
                    saveMMKVBool(false, "isAgreePrivacy")
                    // Runs last so both stores are written before the process restarts.
                    AppUtils.relaunchApp(true)
                }
            })
    }

    fun getHundredSignPreData(loadingDialog: LoadingDialog? = null) {
        handleRequest(
            repository.getHundredSignPreData(),
            loadingDialog,
            object : NetCallBack<SignPreData?> {
                override fun onSuccess(data: SignPreData?) {
                    data?.let { _signPreData.value = it }
                }
            })
    }

    /**
     * loadingDialog is the first parameter but has a default, while transId, ecpm and activityName
     * have none. Callers therefore pass those by name or supply the dialog explicitly. logId is
     * forwarded as null when omitted.
     */
    fun getRewardByActivity(
        loadingDialog: LoadingDialog? = null, transId: String,
        ecpm: String,
        activityName: String,
        logId: Int? = null
    ) {
        handleRequest(
            repository.getRewardByActivity(transId, ecpm, activityName, logId),
            loadingDialog, object : NetCallBack<GetRewardBean?> {
                override fun onSuccess(data: GetRewardBean?) {
                    data?.let { _rewardBean.value = it }
                }
            })
    }

    fun bindWx(code: String, loadingDialog: LoadingDialog? = null) {
        // Guards against a second bind request while one is in flight; bindWxPost is the only lock
        // and is cleared in onSuccess or in onFail.
        if (bindWxPost) return
        bindWxPost = true
        handleRequest(
            repository.bindWx(getMMKVString("wx_app_id"), code),
            loadingDialog, object : NetCallBack<List<String?>?> {
                override fun onSuccess(data: List<String?>?) {
                    // The lock is released before the null check, so a null payload still allows a
                    // retry. In that case the status is left unchanged and no toast appears.
                    bindWxPost = false
                    data?.let {
                        toast("绑定成功")
                        _bindWxStatus.value = true
                    }
                }

                override fun onFail(e: Throwable) {
                    // The superclass handling runs first, then the lock is cleared so the next
                    // bindWx call is not silently ignored.
                    super.onFail(e)
                    bindWxPost = false
                }
            })
    }

    /**
     * Not guarded by bindWxPost. It writes false into the same bindWxStatus that bindWx sets to
     * true, so observers track a single bound or unbound flag.
     */
    fun unbindAccount(loadingDialog: LoadingDialog? = null) {
        handleRequest(
            repository.unbindAccount(),
            loadingDialog,
            object : NetCallBack<List<String?>?> {
                override fun onSuccess(data: List<String?>?) {
                    data?.let {
                        toast("取消绑定成功")
                        _bindWxStatus.value = false
                    }
                }
            })
    }
}
