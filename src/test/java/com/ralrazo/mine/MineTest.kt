/*
 * Checks the Mine tab and the settings screens it reaches, against the stub server that setUp
 * starts and tearDown stops for each test. logIn, shared with PrivacySettingTest, runs the
 * launcher with consent already stored, so token, user id and init data are saved before a screen
 * opens. Tests then read those stored values to build the expected texts and headers. Screens open
 * through AppHarness, whose recorded started intents tell where a tap led.
 */
package com.ralrazo.mine

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.base.BaseWebActivity
import com.ralrazo.bvoepatfgs.common.event.WXLoginEvent
import com.ralrazo.bvoepatfgs.common.ui.AboutUsActivity
import com.ralrazo.bvoepatfgs.common.ui.CommonSettingActivity
import com.ralrazo.bvoepatfgs.common.utils.kt.*
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.mine.MyPrivacySettingActivity
import com.ralrazo.dstogkhv.mine.MySettingActivity
import com.ralrazo.dstogkhv.tab.MineFragment
import com.ralrazo.eratdflkb.splash.ScreenActivity
import com.ralrazo.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A consented user logged in by the launcher screen (token, uid and init data stored), screen closed. */
internal fun logIn() {
    // Consent comes first; PrivacySettingTest shows that without it, a start stops at the privacy
    // dialog.
    saveMMKVBool(true, "isAgreePrivacy")
    val screen = Robolectric.buildActivity(ScreenActivity::class.java).setup()
    // The launcher starting another screen is taken as the sign that its login finished.
    assertNotNull(AppHarness.nextStarted())
    screen.pause().stop().destroy()
}

/**
 * The resource the ImageView's drawable was created from, as Robolectric's shadow records it.
 */
internal fun shownRes(v: ImageView) = shadowOf(v.drawable).createdFromResId

/** The Mine tab, the settings center and the common settings. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
    }

    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun mineTab_iconAndId_rowsOpenTheirScreens_feedAdAskedWithoutFill() {
        logIn()
        val main = AppHarness.launch(TaskMainActivity::class.java)
        main.findViewById<View>(R.id.ll_tab_4).performClick()
        AppHarness.idle(300)
        val b = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().getMBindView()
        // The icon and the ad answer arrive asynchronously, so each is awaited for up to five
        // seconds.
        assertTrue(AppHarness.idleUntil(5_000) { b.appIcon.drawable != null })
        assertEquals("ID:" + getMMKVString("userId"), b.idUser.text.toString())
        // With no ad filled, the feed container ends hidden.
        assertTrue(AppHarness.idleUntil(5_000) { b.flAdContainer.visibility == View.GONE })

        for ((row, title, url) in listOf(Triple(b.tvFeedBack, "意见反馈", FEED_BACK),
                Triple(b.tvAppPrivacy, "隐私政策", PRIVACY_AGREEMENT_URL), Triple(b.tvUserPrivacy, "用户协议", USER_AGREEMENT_URL))) {
            row.performClick()
            val web = AppHarness.follow(AppHarness.nextStarted()!!) as BaseWebActivity
            assertEquals(title, web.getMBaseBinding().commonBar.tvTitle.text.toString())
            val page = shadowOf(web.getMBindView().webContainer.getChildAt(0) as WebView)
            assertEquals(url, page.lastLoadedUrl)
            // Every page gets the stored token as its TOKEN header.
            assertEquals(getMMKVString("userToken"), page.lastAdditionalHttpHeaders["TOKEN"])
        }
        b.tvAbout.performClick()
        val about = AppHarness.follow(AppHarness.nextStarted()!!) as AboutUsActivity
        assertEquals("万年历 1.0.0", about.getMBindView().tvContent.text.toString())
        b.tvSetting.performClick()
        // Only the started intent's class is checked; the settings row leads to the privacy
        // settings screen.
        assertEquals(MyPrivacySettingActivity::class.java.name, AppHarness.nextStarted()!!.component!!.className)
    }

    @Test
    fun settingsCenter_wxLoginBindsOnServer_tapWhileBoundUnbinds() {
        logIn()
        val b = AppHarness.launch(MySettingActivity::class.java).getMBindView()
        assertEquals("绑定微信", b.tvBindWxStatus.text.toString())
        // The wx code arrives as an event; the screen binds it on the server and then changes its
        // label.
        EventBus.getDefault().post(WXLoginEvent("wx-code-1"))
        assertTrue(AppHarness.idleUntil { b.tvBindWxStatus.text.toString() == "取消绑定微信" })
        b.rlWechat.performClick()
        assertTrue(AppHarness.idleUntil { b.tvBindWxStatus.text.toString() == "绑定微信" })
        // unbound on the server too: binding again is accepted
        EventBus.getDefault().post(WXLoginEvent("wx-code-2"))
        assertTrue(AppHarness.idleUntil { b.tvBindWxStatus.text.toString() == "取消绑定微信" })
    }

    @Test
    fun commonSetting_switchFlipsPersistsAndShowsItAfterReopen() {
        val sw = AppHarness.launch(CommonSettingActivity::class.java).getMBindView().ivSwitch
        assertEquals(R.drawable.img_privacy_personalization_off, shownRes(sw))
        sw.performClick()
        // One tap both stores the flag and swaps the icon.
        assertTrue(getMMKVBool("special_rec"))
        assertEquals(R.drawable.img_privacy_personalization_on, shownRes(sw))
        // A new launch reads the stored flag, so the on icon shows from the start.
        val again = AppHarness.launch(CommonSettingActivity::class.java).getMBindView().ivSwitch
        assertEquals(R.drawable.img_privacy_personalization_on, shownRes(again))
    }
}
