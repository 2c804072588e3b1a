package com.ralrazo.core

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.ui.AboutUsActivity
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.databinding.ActivityAddDayBindingImpl
import com.ralrazo.dstogkhv.dialog.DeleteDayDialogFragment
import com.ralrazo.dstogkhv.optimize.AddDayActivity
import com.ralrazo.dstogkhv.tab.HomeFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Data binding through the first commit's mapper, the three bases, the tab bar and singleClick (issues 3, 4). */
@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    @Before
    fun setUp() = AppHarness.resetGlobals()

    private fun main(): TaskMainActivity = AppHarness.launch(TaskMainActivity::class.java).also { AppHarness.idle(300) }

    private fun TaskMainActivity.home() = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    @Test
    fun boundScreenViewsAreTheBoundOnes() {
        val a = AppHarness.launch(AddDayActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), AddDayActivity::class.java).putExtra("selectDate", "2024-05-01"))
        val b = a.getMBindView()
        assertTrue(b is ActivityAddDayBindingImpl)
        assertSame(b, DataBindingUtil.getBinding(b.root))
        assertSame(a.findViewById<TextView>(R.id.tv_time), b.tvTime)
        assertSame(a.findViewById(R.id.fl_base_container), b.root.parent)
    }

    @Test
    fun activityOpensThroughItsBase() {
        val a = AppHarness.launch(AboutUsActivity::class.java)
        val bar = a.getMBaseBinding().commonBar
        assertEquals("关于我们", bar.tvTitle.text.toString())
        val dialog = a.showLoadingDialog()
        assertTrue(dialog.isShowing)
        a.dismissDialog()
        assertFalse(dialog.isShowing)
        bar.btnBack.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun fragmentOpensThroughItsBaseAndTabBarShowsSelection() {
        val a = main()
        val home = a.home()
        assertSame(home.getMBindView().root, home.view)
        assertSame(a.getMBindView().flMainContainer, home.view!!.parent)
        assertTrue(home.getMBindView().tvId.text.startsWith("ID:"))
        fun label(id: Int) = (a.findViewById<ViewGroup>(id).getChildAt(1) as TextView).currentTextColor
        val (on, off) = label(R.id.ll_tab_1) to label(R.id.ll_tab_4)
        assertNotEquals(on, off)
        a.findViewById<View>(R.id.ll_tab_4).performClick()
        assertEquals(listOf(off, on), listOf(label(R.id.ll_tab_1), label(R.id.ll_tab_4)))
    }

    @Test
    fun dialogOpensThroughItsBase() {
        val a = AppHarness.launch(AboutUsActivity::class.java)
        var confirmed = 0
        DeleteDayDialogFragment.show(a.supportFragmentManager, "确定删除“体检”日程吗？",
            object : DeleteDayDialogFragment.CallBack { override fun onOpen() { confirmed++ } })
        AppHarness.idle(100)
        val d = a.supportFragmentManager.findFragmentByTag("DeleteDayDialogFragment") as DeleteDayDialogFragment
        assertTrue(d.requireDialog().isShowing)
        assertSame(d.getMBindView().root, d.view)
        assertEquals("确定删除“体检”日程吗？", d.getMBindView().tvContent.text.toString())
        d.getMBindView().tvConfirm.performClick()
        AppHarness.idle(100)
        assertEquals(1, confirmed)
        assertNull(a.supportFragmentManager.findFragmentByTag("DeleteDayDialogFragment"))
    }

    @Test
    fun singleClickDropsADoubleTap() {
        val a = main()
        val add = a.home().getMBindView().ivAdd
        val app = shadowOf(a.application)
        fun started() = generateSequence { app.nextStartedActivity }.count { it.component?.className == AddDayActivity::class.java.name }
        started()
        add.performClick(); add.performClick()
        assertEquals(1, started())
        AppHarness.idle(600)
        add.performClick()
        assertEquals(1, started())
    }
}
