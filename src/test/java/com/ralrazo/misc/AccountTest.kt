/*
 * Calls MineViewModel directly against the stub server and checks what it publishes through
 * LiveData and toasts. The activity and view model are lazy, so they are made only after setUp has
 * reset globals and started the server. login, from DialogsTest, stores a token first where a call
 * needs one. Toast texts are read through lastToast.
 */
package com.ralrazo.misc

import androidx.lifecycle.ViewModelProvider
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.event.WXLoginEvent
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.utils.http.*
import com.ralrazo.dstogkhv.mine.*
import com.ralrazo.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MineViewModel's account calls and the server's error answers. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val a by lazy { AppHarness.launch(MySettingActivity::class.java) }
    /**
     * ViewModelProvider returns the view model scoped to that activity, creating it on first
     * request.
     */
    private val vm by lazy { ViewModelProvider(a)[MineViewModel::class.java] }

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
    }

    @After
    fun tearDown() = StubServer.stop()

    /**
     * Passes once the latest toast equals text within five seconds; text is also the failure
     * message.
     */
    private fun toast(text: String) = assertTrue(text, AppHarness.idleUntil(5000) { lastToast() == text })

    @Test
    fun accountCallsPublishTheServersAnswers() {
        login(a)
        vm.getRewardByActivity(transId = "t1", ecpm = "300", activityName = "签到")
        // Each call answers asynchronously, so its LiveData is polled.
        assertTrue(AppHarness.idleUntil { vm.rewardBean.value != null })
        vm.bindWx("code1")
        assertTrue(AppHarness.idleUntil { vm.bindWxStatus.value == true })
        vm.submitCoinWithdraw("100", "0.01")
        toast("提交成功")
        // All five requests run together, and the wait ends only when every value is set.
        vm.baseInfo(); vm.getUserCoinLog(); vm.getHundredRewardLog(); vm.getCoinWithdrawData(); vm.getHundredSignPreData()
        assertTrue(AppHarness.idleUntil {
            listOf(vm.baseInfo, vm.mListCoinLogData, vm.mRewardLog, vm.coinWithdrawData, vm.signPreData).all { it.value != null }
        })
        // True because bindWx succeeded earlier in this test.
        assertTrue(vm.baseInfo.value!!.isBindWx)
        // The log holds only the reward asked for above.
        assertEquals("签到", vm.mRewardLog.value!!.single().activityName)
        vm.loginOut()
        toast("退出成功")
    }

    @Test
    fun bindWxRefusesASecondCallWhileOneIsPending() {
        login(a)
        EventBus.getDefault().post(WXLoginEvent("code1"))
        EventBus.getDefault().post(WXLoginEvent("code2")) // sent, it would answer 已绑定微信
        assertTrue(AppHarness.idleUntil { a.getMBindView().tvBindWxStatus.text == "取消绑定微信" })
        // Extra idle time gives a second answer room to arrive; the last toast must still be the
        // success one.
        AppHarness.idle(1000)
        assertEquals("绑定成功", lastToast())
        EventBus.getDefault().post(WXLoginEvent("code3")) // once answered, the next call goes out
        toast("已绑定微信")
    }

    @Test
    fun serverErrorsShowTheirMessageExceptPleaseLogIn() {
        // The dialog is handed to the call, so its closing shows the error was handled.
        val loading = a.showLoadingDialog()
        vm.baseInfo(loading) // no token yet: -101 请登录
        assertTrue(AppHarness.idleUntil { !loading.isShowing })
        // No toast for the -101 answer while no one has logged in.
        assertNull(lastToast())
        login(a)
        vm.loginOut()
        toast("退出成功")
        vm.baseInfo() // -101 for a logged-out token
        toast("登录已失效，请重新登录")
    }

    @Test
    fun refreshTokenReissuesOnlyARequestsObserver() {
        var answers = 0
        val callBack = object : NetCallBack<List<CalendarBean>> {
            override fun onSuccess(data: List<CalendarBean>?) { answers++ }
            override fun onFail(e: Throwable) { answers++ }
        }
        // Built around the repository call and the callback, with no loading dialog.
        val observer = BaseObserver(CommonRepository().getLunarCountDown(1), null, callBack)
        observer.subscribe()
        assertTrue(AppHarness.idleUntil { answers == 1 })
        // Given the observer, refreshToken sends its request again, which produces the second
        // answer.
        refreshToken(observer)
        assertTrue(AppHarness.idleUntil { answers == 2 })
        // Given only the callback, no request goes out, so the count stays at 2.
        refreshToken(callBack)
        AppHarness.idle(1000)
        assertEquals(2, answers)
    }
}
