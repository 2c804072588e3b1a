/*
 * Robolectric tests of the app's start sequence through ScreenActivity. They cover the
 * privacy-consent dialog on first start, the account-deletion notice, and the splash rounds (login
 * data stored, risk check, ad init status, push binding, ad no-fill) up to a single start of
 * TaskMainActivity. A last test checks how SplashBottomUtils styles the splash bottom for each app
 * code. Each test follows started activity intents through AppHarness and checks the stored
 * values, the stub server's request records and log lines. setUp fixes the app code and the risk
 * flag, and tearDown restores the app code that the styling test changes.
 */
package com.ralrazo.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.PrivacyAgreementDialogFragment
import com.ralrazo.bvoepatfgs.common.ad.AdIdRecord
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.splash.SplashBottomUtils
import com.ralrazo.bvoepatfgs.common.ui.DeleteAccountDialog
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.SplashConstant
import com.ralrazo.bvoepatfgs.common.utils.TDInfoUtils
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.widget.MyProgressView
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.tab.HomeFragment
import com.ralrazo.eratdflkb.R
import com.ralrazo.eratdflkb.databinding.ActivitySplashBinding
import com.ralrazo.eratdflkb.splash.ScreenActivity
import com.ralrazo.eratdflkb.splash.SplashTwiceActivity
import com.ralrazo.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** First start, pending deletion and the splash rounds, with the splash ad no-fill path. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
        // The fixed code that the start tests run under. Together with isRiskUser 0 it gives every
        // test the same starting header state.
        HttpHeaderUtils.appCode = "91004"
        HttpHeaderUtils.isRiskUser = 0
    }

    @After
    fun tearDown() = StubServer.stop().also { HttpHeaderUtils.appCode = "91004" }

    private inline fun <reified T : DialogFragment> dialog(a: FragmentActivity): T? {
        // Waits up to 5 s for a dialog of type T. It returns null rather than failing if none
        // appears, so the caller's `!!` or `none` check decides.
        AppHarness.idleUntil(5_000) { a.supportFragmentManager.fragments.any { it is T } }
        return a.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
    }

    private fun click(d: DialogFragment, id: Int) = d.requireView().findViewById<View>(id).performClick()

    /**
     * Takes the next started intent and asserts its target class. With no start at all, `!!`
     * throws instead.
     */
    private fun started(cls: Class<*>) = AppHarness.nextStarted()?.also { assertEquals(cls.name, it.component!!.className) }!!

    @Test
    fun firstStart_consentLoginSplashThenHomeTab_secondStartSkipsDialog() {
        val screen = AppHarness.launch(ScreenActivity::class.java)
        // The dialog only shows when no consent is stored, as the second launch at the end
        // confirms.
        click(dialog<PrivacyAgreementDialogFragment>(screen)!!, R.id.tv_agree)
        val splash = AppHarness.follow(started(SplashTwiceActivity::class.java))
        assertTrue(getMMKVBool("isAgreePrivacy"))
        assertTrue(screen.isFinishing)
        // what SplashViewModel stored from the server's login and init data
        assertTrue(getMMKVString("userToken").isNotEmpty())
        assertEquals(getMMKVString("userId"), splash.findViewById<TextView>(R.id.tv_user_id).text.toString())
        // Ids handed out by the stub server. The third test expects this same splash unit id in
        // the ad SDK's request.
        assertEquals("99100401", getMMKVString("splash_ad_id"))
        assertEquals("99100402", AdIdRecord.fullId)
        assertEquals(3, SplashConstant.showSplashSeconds)
        assertTrue(TDInfoUtils.isRiskOpen)

        // The splash starts main with page 0, which selects the home tab.
        val mainIntent = started(TaskMainActivity::class.java)
        assertEquals(0, mainIntent.getIntExtra("page", -1))
        val main = AppHarness.follow(mainIntent) as TaskMainActivity
        AppHarness.idle(500)
        assertTrue(main.findViewById<View>(com.ralrazo.dstogkhv.R.id.ll_tab_1).isSelected)
        assertTrue(main.supportFragmentManager.fragments.single { it.isVisible } is HomeFragment)

        // Consent is now stored, so the launch goes straight to the splash without the dialog.
        val again = AppHarness.launch(ScreenActivity::class.java)
        started(SplashTwiceActivity::class.java)
        assertTrue(again.supportFragmentManager.fragments.none { it is PrivacyAgreementDialogFragment })
    }

    @Test
    fun pendingDeletion_cancelClosesScreen_confirmCancelsDeletionAndGoesHome() {
        saveMMKVBool(true, "isAgreePrivacy")
        AppHarness.launch(ScreenActivity::class.java)
        started(SplashTwiceActivity::class.java)
        var deleted = false
        // Asks the stub server to schedule this account's deletion. Only the success callback is
        // overridden, and the test waits for it before launching again.
        handleRequest(CommonRepository().deleteSelf(), null, object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) { deleted = true }
        })
        assertTrue(AppHarness.idleUntil { deleted })

        val first = AppHarness.launch(ScreenActivity::class.java)
        val notice = dialog<DeleteAccountDialog>(first)!!
        val text = notice.requireView().findViewById<TextView>(R.id.tv_content).text.toString()
        // The notice gives the deletion time as a yyyy-MM-dd HH:mm:ss date-time. The text is
        // passed as the message so a mismatch shows it.
        assertTrue(text, Regex("将于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d正式注销").containsMatchIn(text))
        click(notice, R.id.tv_cancel)
        assertTrue(first.isFinishing)
        // Cancelling closes the screen and starts nothing else within 2 s, not even the splash.
        assertNull(AppHarness.nextStarted(2_000))

        val second = AppHarness.launch(ScreenActivity::class.java)
        // Confirming cancels the deletion on the server and continues to the splash.
        click(dialog<DeleteAccountDialog>(second)!!, R.id.tv_confirm)
        started(SplashTwiceActivity::class.java)
        // the server no longer holds a deletion: the next start goes on without the notice
        val third = AppHarness.launch(ScreenActivity::class.java)
        started(SplashTwiceActivity::class.java)
        assertTrue(third.supportFragmentManager.fragments.none { it is DeleteAccountDialog })
    }

    @Test
    fun splashRounds_riskCheckAdNoFillAndPushEndOnMainOnce_backIgnored() {
        saveMMKVBool(true, "isAgreePrivacy")
        AppHarness.launch(ScreenActivity::class.java)
        // back while the splash is up (after onCreate, before its rounds run)
        val controller = Robolectric.buildActivity(SplashTwiceActivity::class.java, started(SplashTwiceActivity::class.java)).create()
        val splash = controller.get()
        splash.onBackPressed()
        // Back is ignored: the splash keeps running.
        assertFalse(splash.isFinishing)
        // The remaining lifecycle steps let the rounds run to the start of main.
        controller.start().postCreate(null).resume().visible()

        started(TaskMainActivity::class.java)
        assertTrue(splash.isFinishing)
        AppHarness.idle(4_000)
        // Main was started once. Another 4 s of clock produces no second start.
        assertNull(AppHarness.nextStarted(500))
        assertTrue(AppHarness.idleUntil(5_000) { StubServer.records().any { Regex("api/push/bindRegId registerId=\\w+").matches(it) } })
        // the ad SDK answered before the splash registered; its init status still reaches the server, once
        assertEquals(1, StubServer.records().count { Regex("api/ad/initStatus duration=\\d+ status=0").matches(it) })
        // The risk check is sent with the opening scene.
        assertTrue(StubServer.records().any { it.startsWith("api/risk/check blackBox=td") && it.endsWith("scene=open") })
        // the splash ad round asked the ad SDK for the stored splash unit (it answers no fill)
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").any { it.msg.contains("codeId=99100401") })
    }

    /**
     * Lays the progress view out at 200 × 40, draws it, and returns the centre pixel as its
     * background colour.
     */
    private fun bgColour(p: MyProgressView): Int {
        p.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        p.layout(0, 0, 200, 40)
        val bmp = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)
        p.draw(Canvas(bmp))
        return bmp.getPixel(100, 20)
    }

    /** Each listed code: progress background, loading text colour ("-": the layout's). An unlisted code: left as inflated. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun handleBottom_listedCodesStyled_unlistedLeftAlone() {
        // Each entry is "code background text-colour", separated by commas. trim drops the
        // line-break indentation before the split on spaces, and "-" means the layout's own
        // #333333. Color.parseColor accepts both #RRGGBB and #AARRGGBB in either case, so #f8f8f8
        // and #F8F8F8 give the same colour.
        val cases = """91004 #F8F8F8 -, 91001 #FFD5B689 #FFB00E01, 91010 #FFD5B689 #FFB00E01, 910041 #F8F8F8 -, 910052 #890808 #FFDB81,
            91005 #890808 #FFDB81, 910081 #f8f8f8 -, 91008 #f8f8f8 -, 91009 #FFFFFFFF #FF333333,
            91002 #BFA3A3 #F7DEA4, 91003 #FFF8EDD3 #FFDEA524""".split(",").map { it.trim().split(" ") }
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        fun styled(code: String): ActivitySplashBinding {
            HttpHeaderUtils.appCode = code
            // Each case inflates a fresh binding, so no styling carries over from the previous
            // code.
            return ActivitySplashBinding.inflate(inflater).also {
                SplashBottomUtils.handleBottom(it.bottomSplash, it.tvBottom, it.ivTop, it.tvDesc, it.myProgress)
            }
        }
        for ((code, bg, text) in cases) {
            val b = styled(code)
            // Listed codes all show the loading text, and the code is passed as the message to
            // name the failing case.
            assertEquals(code, View.VISIBLE, b.tvDesc.visibility)
            assertEquals(code, "加载中...", b.tvDesc.text.toString())
            assertEquals(code, Color.parseColor(bg), bgColour(b.myProgress))
            assertEquals(code, Color.parseColor(if (text == "-") "#333333" else text), b.tvDesc.currentTextColor)
        }
        // An unstyled inflate serves as the reference for what an unlisted code must leave alone.
        val plain = ActivitySplashBinding.inflate(inflater)
        // 50001 is not in the list: the description is hidden and the progress background matches
        // the plain inflate.
        val b = styled("50001")
        assertEquals(View.GONE, b.tvDesc.visibility)
        assertEquals(bgColour(plain.myProgress), bgColour(b.myProgress))
    }
}
