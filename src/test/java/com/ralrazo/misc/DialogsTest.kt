package com.ralrazo.misc

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.AppManagerDialogFragment
import com.ralrazo.bvoepatfgs.common.BatteryTipDialogFragment
import com.ralrazo.bvoepatfgs.common.BatteryTipDialogFragment2
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.ui.StartSpeedDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.databinding.DialogLocalPermBinding
import com.ralrazo.dstogkhv.databinding.DialogMessPermBinding
import com.ralrazo.dstogkhv.dialog.AddTypeDialogFragment
import com.ralrazo.dstogkhv.dialog.LocalPermDialogFragment
import com.ralrazo.dstogkhv.dialog.MessPermDialogFragment
import com.ralrazo.dstogkhv.dialog.StartAdDialogFragment
import com.ralrazo.eratdflkb.splash.SplashViewModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 13 jobs 1-2: reward and info dialogs shown from the main screen. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val a by lazy { AppHarness.launch(TaskMainActivity::class.java).also { AppHarness.idle(300) } }
    private val fm get() = a.supportFragmentManager

    @Before
    fun setUp() = AppHarness.resetGlobals()

    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment> shown(tag: String): T? {
        AppHarness.idle(150)
        return (fm.findFragmentByTag(tag) as T?)?.takeIf { it.dialog?.isShowing == true }
    }

    @Test
    fun rewardDialogsAskForAnAdAndCloseWhenNoneFills() {
        StartAdDialogFragment.show(fm, object : StartAdDialogFragment.CallBack { override fun onHandle() {} })
        val ad = shown<StartAdDialogFragment>("StartAdDialogFragment")!!
        assertEquals(View.GONE, ad.getMBindView().flContainer.visibility) // feed asked, nothing filled
        ad.getMBindView().btn1.performClick()
        assertTrue(AppHarness.idleUntil(3000) { fm.findFragmentByTag("StartAdDialogFragment") == null })

        var handled = 0
        var waited = 0
        StartSpeedDialogFragment.show(fm, object : StartSpeedDialogFragment.CallBack {
            override fun onHandle() { handled++ }
            override fun onWaitForAd() { waited++ }
        })
        val go = shown<StartSpeedDialogFragment>("StartSpeedDialogFragment")!!.getMBindView().tvContinue
        go.performClick()
        assertFalse(go.isEnabled)
        assertTrue(AppHarness.idleUntil(3000) { fm.findFragmentByTag("StartSpeedDialogFragment") == null })
        assertEquals(1 to 1, handled to waited)
    }

    @Test
    fun infoDialogsShowAndClose() {
        AppManagerDialogFragment.show(fm, "微信", "com.tencent.mm", object : AppManagerDialogFragment.CallBack {
            override fun onHandle(dialog: AppManagerDialogFragment) {}
        })
        val m = shown<AppManagerDialogFragment>("AppManagerDialogFragment")!!.getMBindView()
        assertEquals("要卸载“微信”吗？", m.diaDes.text.toString())
        while (shadowOf(a.application).nextStartedActivity != null) Unit
        m.diaConfirm.performClick()
        val settings = shadowOf(a.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.tencent.mm", settings.dataString)
        assertNull(shown("AppManagerDialogFragment"))

        BatteryTipDialogFragment().show(fm, "tip")
        shown<BatteryTipDialogFragment>("tip")!!.getMBindView().diaClose.performClick()
        assertNull(shown("tip"))
        BatteryTipDialogFragment2().show(fm, "tip2")
        shown<BatteryTipDialogFragment2>("tip2")!!.requireDialog().onBackPressed()
        assertNull(shown("tip2"))
    }

    @Test
    fun permissionDialogsCallOnOpenOnlyFromTheOpenButton() {
        var opened = 0
        fun tap(tag: String, close: Boolean) {
            val b = shown<BaseDialogFragment<*>>(tag)!!.getMBindView()
            (if (b is DialogLocalPermBinding) (if (close) b.ivClose else b.tvOpen)
            else (b as DialogMessPermBinding).let { if (close) it.ivClose else it.tvOpen }).performClick()
            assertNull(shown(tag))
        }
        for (close in listOf(true, false)) {
            LocalPermDialogFragment.show(fm, object : LocalPermDialogFragment.CallBack { override fun onOpen() { opened++ } })
            tap("LocalPermDialogFragment", close)
            MessPermDialogFragment.show(fm, object : MessPermDialogFragment.CallBack { override fun onOpen() { opened += 10 } })
            tap("MessPermDialogFragment", close)
            assertEquals(if (close) 0 else 11, opened)
        }
    }

    @Test
    fun addTypeRefusesBlankInputAndHandsOnTrimmedText() {
        var got: String? = null
        AddTypeDialogFragment.show(fm, object : AddTypeDialogFragment.CallBack { override fun onOpen(height: String) { got = height } })
        val b = shown<AddTypeDialogFragment>("AddTypeDialogFragment")!!.getMBindView()
        b.etHeight.setText("   ")
        b.tvConfirm.performClick()
        assertEquals("请输入分类", lastToast())
        assertNull(got)
        assertNotNull(shown("AddTypeDialogFragment"))
        AppHarness.idle(600)
        b.etHeight.setText("  生日 ")
        b.tvConfirm.performClick()
        assertEquals("生日", got)
        assertNull(shown("AddTypeDialogFragment"))
    }
}

/** utilcode's ToastUtils shows its own view in a system Toast; its text is in android.R.id.message. */
internal fun lastToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Logs in as the splash does; the account's wx app id is stored with the init data. */
internal fun login(a: ComponentActivity) {
    ViewModelProvider(a)[SplashViewModel::class.java].getInitDataLogin()
    assertTrue(AppHarness.idleUntil { getMMKVString("wx_app_id").isNotEmpty() })
}

internal fun findView(v: View, p: (View) -> Boolean): View? {
    if (p(v)) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), p)?.let { return it }
    return null
}
