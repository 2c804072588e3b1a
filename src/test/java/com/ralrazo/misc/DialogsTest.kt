/*
 * Shows the app's dialog fragments on a launched main screen and checks their texts, callbacks and
 * closing. Dialogs open through their static show helpers or by tag. shown reads one back only
 * while its dialog is on screen, so null means closed. The date and wheel pickers are judged by
 * the values handed to their listeners, including after the host is recreated. lastToast and login
 * here also serve AccountTest.
 */
package com.ralrazo.misc

import android.os.SystemClock
import android.provider.Settings
import android.view.*
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.contrarywind.view.WheelView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.*
import com.ralrazo.bvoepatfgs.common.ui.StartSpeedDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.calendarview.bean.DateBean
import com.ralrazo.dstogkhv.dialog.*
import com.ralrazo.dstogkhv.utils.seletTime.*
import com.ralrazo.eratdflkb.splash.SplashViewModel
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Reward and info dialogs and the pickers, shown from the app's screens. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * Launched on first use, after setUp has reset globals, then idled so its fragments attach.
     */
    private val a by lazy { AppHarness.launch(TaskMainActivity::class.java).also { AppHarness.idle(300) } }
    private val fm get() = a.supportFragmentManager

    @Before
    fun setUp() = AppHarness.resetGlobals()

    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment> shown(tag: String): T? {
        // Lets a pending show or dismiss transaction run before looking.
        AppHarness.idle(150)
        // A fragment still attached but with its dialog hidden also counts as not shown.
        return (fm.findFragmentByTag(tag) as T?)?.takeIf { it.dialog?.isShowing == true }
    }

    /**
     * Date cells carry a DateBean tag; the day is matched by its displayed number, such as "9".
     */
    private fun day(root: View, d: String) = findView(root) { it.tag is DateBean && (it as TextView).text == d }!!

    @Test
    fun rewardDialogsAskForAnAdAndCloseWhenNoneFills() {
        StartAdDialogFragment.show(fm, object : StartAdDialogFragment.CallBack { override fun onHandle() {} })
        val ad = shown<StartAdDialogFragment>("StartAdDialogFragment")!!.getMBindView()
        assertEquals(View.GONE, ad.flContainer.visibility) // feed asked, nothing filled
        ad.btn1.performClick()
        // With no ad filled, the first button closes the dialog within three seconds.
        assertTrue(AppHarness.idleUntil(3000) { fm.findFragmentByTag("StartAdDialogFragment") == null })
        val calls = mutableListOf<String>()
        StartSpeedDialogFragment.show(fm, object : StartSpeedDialogFragment.CallBack {
            override fun onHandle() { calls += "handle" }
            override fun onWaitForAd() { calls += "wait" }
        })
        val go = shown<StartSpeedDialogFragment>("StartSpeedDialogFragment")!!.getMBindView().tvContinue
        go.performClick()
        // The button is disabled as soon as it is tapped.
        assertFalse(go.isEnabled)
        assertTrue(AppHarness.idleUntil(3000) { fm.findFragmentByTag("StartSpeedDialogFragment") == null })
        // The callback first waits for the ad and handles afterwards, in that order.
        assertEquals(listOf("wait", "handle"), calls)
    }

    @Test
    fun infoDialogsShowAndClose() {
        AppManagerDialogFragment.show(fm, "微信", "com.tencent.mm", object : AppManagerDialogFragment.CallBack {
            override fun onHandle(dialog: AppManagerDialogFragment) {}
        })
        val m = shown<AppManagerDialogFragment>("AppManagerDialogFragment")!!.getMBindView()
        assertEquals("要卸载“微信”吗？", m.diaDes.text.toString())
        // Drains the activities started so far, so the next one read is the confirm's.
        while (shadowOf(a.application).nextStartedActivity != null) Unit
        m.diaConfirm.performClick()
        val details = shadowOf(a.application).nextStartedActivity
        // Confirming opens the system app details for the package given to show.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.tencent.mm", details.action to details.dataString)
        assertNull(shown("AppManagerDialogFragment"))
        BatteryTipDialogFragment().show(fm, "tip")
        shown<BatteryTipDialogFragment>("tip")!!.getMBindView().diaClose.performClick()
        BatteryTipDialogFragment2().show(fm, "tip2")
        // Back closes the second tip, as the close button closed the first.
        shown<BatteryTipDialogFragment2>("tip2")!!.requireDialog().onBackPressed()
        assertTrue(shown<DialogFragment>("tip") == null && shown<DialogFragment>("tip2") == null)
    }

    @Test
    fun permissionDialogsCallOnOpenOnlyFromTheOpenButton() {
        val opened = mutableListOf<String>()
        // The first pass closes each dialog with its close icon, and the second taps open. opened
        // is shared, so it is empty after the first pass and holds both names, in order, after the
        // second.
        for (close in listOf(true, false)) {
            LocalPermDialogFragment.show(fm, object : LocalPermDialogFragment.CallBack { override fun onOpen() { opened += "local" } })
            shown<LocalPermDialogFragment>("LocalPermDialogFragment")!!.getMBindView().run { if (close) ivClose else tvOpen }.performClick()
            MessPermDialogFragment.show(fm, object : MessPermDialogFragment.CallBack { override fun onOpen() { opened += "mess" } })
            shown<MessPermDialogFragment>("MessPermDialogFragment")!!.getMBindView().run { if (close) ivClose else tvOpen }.performClick()
            assertTrue(shown<DialogFragment>("LocalPermDialogFragment") == null && shown<DialogFragment>("MessPermDialogFragment") == null)
            assertEquals(if (close) listOf() else listOf("local", "mess"), opened)
        }
    }

    @Test
    fun addTypeRefusesBlankInputAndHandsOnTrimmedText() {
        var got: String? = null
        AddTypeDialogFragment.show(fm, object : AddTypeDialogFragment.CallBack { override fun onOpen(typeName: String) { got = typeName } })
        val b = shown<AddTypeDialogFragment>("AddTypeDialogFragment")!!.getMBindView()
        // Spaces alone count as blank.
        b.etHeight.setText("   ")
        b.tvConfirm.performClick()
        // The toast asks for a category and the callback is never called.
        assertEquals("请输入分类" to null, lastToast() to got)
        assertNotNull(shown("AddTypeDialogFragment"))
        AppHarness.idle(600)
        b.etHeight.setText("  生日 ")
        b.tvConfirm.performClick()
        // Surrounding spaces are trimmed before the callback.
        assertEquals("生日", got)
        assertNull(shown("AddTypeDialogFragment"))
    }

    @Test
    fun bottomSelectDialogReturnsTheTappedDayOrTheInitialDate() {
        val got = mutableListOf<String>()
        // The first run taps the 9th; the second confirms without a tap.
        for (tap in listOf("9", null)) {
            val d = BottomSelectDialog.newInstance().apply {
                setInitName("2024-03-05")
                setSheetTimeItemClickListener { got.add(it) }
                show(fm, "date")
            }
            AppHarness.idle(300)
            tap?.let { day(d.requireView(), it).performClick() }
            d.requireView().findViewById<View>(R.id.tv_sure).performClick()
            AppHarness.idle(300)
        }
        // A tap returns that day, and no tap returns the initial date, both as year-month-day.
        assertEquals(listOf("2024-03-09", "2024-03-05"), got)

        // A separate controller is built because recreate needs one.
        val host = Robolectric.buildActivity(TaskMainActivity::class.java).setup()
        BottomSelectDialog.newInstance().apply { setInitName("2024-03-05") }.show(host.get().supportFragmentManager, "date")
        AppHarness.idle(300)
        host.recreate() // e.g. a rotation while the dialog shows: the system makes it again
        AppHarness.idle(300)
        val again = host.get().supportFragmentManager.findFragmentByTag("date")!!.requireView()
        // The recreated dialog still shows the initial month, so that setting survives recreation.
        assertEquals("2024年3月", again.findViewById<TextView>(R.id.start_date).text.toString())
    }

    @Test
    fun bottomSelectOneDialogReturnsTheWheelsItemAndPosition() {
        val got = mutableListOf<Pair<Int, String>>()
        for (tap in listOf(false, true)) {
            val d = BottomSelectOneDialog.newInstance(arrayListOf("2022", "2023", "2024")).apply {
                setInitName("2023")
                setSheetTimeItemClickListener { p, y -> got.add(p to y) }
                show(fm, "year")
            }
            AppHarness.idle(300)
            val wheel = d.requireView().findViewById<WheelView>(R.id.id_wheel_view)
            // The initial name selects its index: 1 for "2023".
            assertEquals(1, wheel.currentItem)
            if (tap) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // a tap on the row below the centre
                val t = SystemClock.uptimeMillis()
                // Down and up at three quarters of the height hit the row below centre, moving the
                // wheel to "2024".
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, wheel.width / 2f, wheel.height * 3f / 4, 0))
            }
            AppHarness.idle(500)
            d.requireView().findViewById<View>(R.id.tv_sure).performClick()
            AppHarness.idle(300)
        }
        assertEquals(listOf(1 to "2023", 2 to "2024"), got)
        BottomSelectOneDialog.newInstance().apply { // no items given: an empty wheel
            setInitName("2023")
            setSheetTimeItemClickListener { p, y -> got.add(p to y) }
            show(fm, "none")
        }
        AppHarness.idle(300)
        fm.findFragmentByTag("none")!!.requireView().findViewById<View>(R.id.tv_sure).performClick()
        // With an empty wheel, confirming gives position 0 and the initial name.
        assertEquals(0 to "2023", got.last())
    }
}

/** utilcode's ToastUtils shows its own view; ShadowToast has no text for it. */
internal fun lastToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Logs in as the splash does; the wx app id comes with the init data. */
internal fun login(a: ComponentActivity) {
    ViewModelProvider(a)[SplashViewModel::class.java].getInitDataLogin()
    // The stored wx app id marks that the init data, and so the login, has arrived.
    assertTrue(AppHarness.idleUntil { getMMKVString("wx_app_id").isNotEmpty() })
}

/**
 * The same view search as the home kit, delegating to AppHarness.find.
 */
internal fun findView(v: View, p: (View) -> Boolean): View? = AppHarness.find(v, p)
