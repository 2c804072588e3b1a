/*
 * Tests CommonRepository requests through handleRequest against a stub server that is started
 * before each test and stopped after it. The request helper shows a loading dialog from a launched
 * activity. It then drives the main looper until a callback has run and the dialog has closed. It
 * returns the success value, while a failure lands in the fail field.
 */
package com.ralrazo.core

import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.bean.LoginData
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.ui.AboutUsActivity
import com.ralrazo.bvoepatfgs.common.utils.http.BaseResponse
import com.ralrazo.bvoepatfgs.common.utils.http.ErrorResult
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVString
import com.ralrazo.stubserver.StubServer
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** CommonRepository + handleRequest against the stub server: success and each error branch. */
@RunWith(RobolectricTestRunner::class)
class RequestTest {

    private val repo = CommonRepository()
    private var fail: Throwable? = null

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
    }

    @After
    fun tearDown() = StubServer.stop()

    /** A request as screens make it (their loading dialog); returns what onSuccess got, onFail sets fail. */
    private fun <T> request(observable: Observable<out BaseResponse<out T>>): T? {
        val dialog = AppHarness.launch(AboutUsActivity::class.java).showLoadingDialog()
        var data: T? = null
        var done = false
        handleRequest(observable, dialog, object : NetCallBack<T> {
            override fun onSuccess(d: T) { data = d; done = true }
            override fun onFail(e: Throwable) { fail = e; done = true }
        })
        // Waiting for the dialog as well checks that handleRequest closes it on both success and
        // failure.
        assertTrue(AppHarness.idleUntil { done && !dialog.isShowing })
        return data
    }

    /**
     * Stores the login token under userToken before the later requests in a test.
     */
    private fun login() = saveMMKVString(request<LoginData>(repo.toLogin())!!.token, "userToken")

    @Test
    fun dataReachesOnSuccessAndTheDialogCloses() {
        login()
        val terms = request<List<CalendarBean>>(repo.getLunarCountDown(1))!!
        // Expects 24 solar terms, each with a non-empty name and date.
        assertEquals(24, terms.size)
        assertTrue(terms.all { it.name.isNotEmpty() && it.date.isNotEmpty() })
        assertNull(fail)
    }

    @Test
    fun nonSuccessCodeGoesThroughHandlerErrorAndOnFail() {
        login()
        assertNull(request<List<String>>(repo.cancelDeleteSelf()))
        // A non-success code reaches onFail as an ErrorResult carrying code -100 and the server's
        // message, and that message also appears as a toast.
        assertEquals(-100 to "没有待注销的申请", (fail as ErrorResult).let { it.code to it.msg })
        assertTrue(AppHarness.idleUntil(2000) { ShadowToast.getLatestToast() != null })
        assertEquals(listOf("没有待注销的申请"), AppHarness.texts(ShadowToast.getLatestToast().view!!))
    }

    @Test
    fun networkFailureGoesToOnFail() {
        // With the server stopped the connection fails, so onFail gets a plain IOException rather
        // than an ErrorResult.
        StubServer.stop()
        assertNull(request<LoginData>(repo.toLogin()))
        assertTrue(fail is java.io.IOException && fail !is ErrorResult)
    }
}
