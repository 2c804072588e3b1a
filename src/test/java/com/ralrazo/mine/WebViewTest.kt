/*
 * Tests WebViewActivity through Robolectric's WebView shadow: the loaded url and headers, the
 * loading dialog, refresh, closing, back navigation and the file chooser. open builds the launch
 * intent with the url extra. page reads the WebView that the screen places as the first child of
 * its container. The shadow's recorded url, headers and counters stand for what the page did.
 */
package com.ralrazo.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.*
import com.ralrazo.bvoepatfgs.common.widget.LoadingDialog
import com.ralrazo.dstogkhv.optimize.WebViewActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The web page screen. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    private val url = "https://h5.app-service.example/almanac?date=2026-12-13"

    @Before
    fun setUp() = AppHarness.resetGlobals()

    private fun open(): WebViewActivity = AppHarness.launch(WebViewActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java).putExtra("url", url))

    private fun page(a: WebViewActivity) = a.getMBindView().llContainer.getChildAt(0) as WebView

    @Test
    fun loadsUrlWithHeaders_loadingUntilFinished_refreshReloads_chosenFileReachesPage() {
        saveMMKVString("token-1", "userToken")
        val a = open()
        val web = shadowOf(page(a))
        assertEquals(url, web.lastLoadedUrl)
        val headers = web.lastAdditionalHttpHeaders
        assertEquals("token-1", headers["TOKEN"])
        // The expected values come from HttpHeaderUtils itself, so the check is that each header
        // is filled, not a fixed string.
        assertEquals(HttpHeaderUtils.getAppCode(), headers["APPCODE"])
        assertEquals(HttpHeaderUtils.getChannelCode(), headers["CHANNELCODE"])
        assertEquals(a.packageName, headers["BUNDLEID"])
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        // The page finish is driven by calling the client directly; only then does the loading
        // dialog close.
        web.webViewClient.onPageFinished(page(a), url)
        assertFalse(loading.isShowing)

        a.getMBaseBinding().commonBar.btnRefresh.performClick()
        assertEquals(1, web.reloadInvocations)

        var chosen: Array<Uri>? = null
        // true means the screen keeps the callback; it also starts a chooser intent.
        assertTrue(web.webChromeClient!!.onShowFileChooser(page(a), ValueCallback { chosen = it }, null))
        val picker = AppHarness.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, picker.action)
        val file = Uri.parse("content://media/external/images/media/7")
        // Feeds the chooser a result as if the picker answered; the data uri reaches the page as a
        // one-element array.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), chosen)
    }

    @Test
    fun closeAndBackFinish_backWalksPageHistoryFirst_cancelledPickGivesPageNothing() {
        val headClose = open()
        // The header view's first child acts as its close button.
        headClose.getMBindView().hv.getChildAt(0).performClick()
        assertTrue(headClose.isFinishing)
        val barClose = open()
        barClose.getMBaseBinding().commonBar.btnClose.performClick()
        assertTrue(barClose.isFinishing)

        val a = open()
        val web = shadowOf(page(a))
        // With history, back goes one page back and the screen stays open.
        web.setCanGoBack(true)
        a.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(a.isFinishing)
        web.setCanGoBack(false)
        a.onBackPressed()
        assertTrue(a.isFinishing)

        // Starts as an empty array, not null, so the null below proves the callback was called
        // with null.
        var chosen: Array<Uri>? = arrayOf()
        web.webChromeClient!!.onShowFileChooser(page(a), ValueCallback { chosen = it }, null)
        shadowOf(a).receiveResult(AppHarness.nextStarted()!!, Activity.RESULT_CANCELED, null)
        assertEquals(null, chosen)
    }
}
