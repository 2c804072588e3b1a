/*
 * Robolectric tests for TaskMainActivity's four tabs. They click each tab and reopen the activity
 * with a page extra, and after each step they check which tab is selected, how the tab labels are
 * coloured and which fragment is visible. Full-screen ad requests are counted from log lines. In
 * setUp, OptimizeActivity.mNeedShowFullAd is set to true, and the ad helper's no-fill close must
 * clear it.
 */
package com.ralrazo.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.optimize.OptimizeActivity
import com.ralrazo.dstogkhv.tab.CalendarFragment
import com.ralrazo.dstogkhv.tab.CountFragment
import com.ralrazo.dstogkhv.tab.HomeFragment
import com.ralrazo.dstogkhv.tab.MineFragment
import com.ralrazo.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Tab switching, and the full-screen ad no-fill path on each tab switch. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    /**
     * Index-aligned with `pages`: tab i shows pages[i], and toMainActivity's page number uses the
     * same index.
     */
    private val tabs = listOf(R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3, R.id.ll_tab_4)
    private val pages = listOf(HomeFragment::class, CalendarFragment::class, CountFragment::class, MineFragment::class)

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
        OptimizeActivity.mNeedShowFullAd = true
    }

    @After
    fun tearDown() = StubServer.stop()

    private fun assertOn(main: TaskMainActivity, page: Int) {
        // Exactly the chosen tab is selected, the chosen label differs in colour from the others,
        // which share one colour, and exactly one fragment is visible.
        tabs.forEachIndexed { i, id -> assertEquals("tab $i", i == page, main.findViewById<View>(id).isSelected) }
        val labels = tabs.map { (main.findViewById<ViewGroup>(it).getChildAt(1) as TextView).currentTextColor }
        assertEquals(1, labels.filterIndexed { i, _ -> i != page }.distinct().size) // the others share one colour
        assertFalse(labels[page] in labels.filterIndexed { i, _ -> i != page })
        assertEquals(pages[page], main.supportFragmentManager.fragments.single { it.isVisible }::class)
    }

    /**
     * Counts only showFullAd log lines for the main-screen scene, so ad logs for other scenes
     * don't change the tally.
     */
    private fun adAsks() = ShadowLog.getLogsForTag("FullAdUtils").count { it.msg.startsWith("showFullAd") && it.msg.endsWith("scene=wifiTaskMain") }

    @Test
    fun eachTabShowsItsPage_eachRealSwitchAsksForAFullAdAndGoesOnWithoutFill() {
        val main = AppHarness.launch(TaskMainActivity::class.java)
        AppHarness.idle(500)
        assertOn(main, 0)
        var asks = adAsks()
        // The launch itself asks once, before any click.
        assertEquals(1, asks)
        for (page in listOf(1, 2, 3, 0)) {
            main.findViewById<View>(tabs[page]).performClick()
            AppHarness.idle(500)
            assertOn(main, page)
            assertEquals(++asks, adAsks())
        }
        // Clicking the tab that is already shown is not a real switch, so the count stays the
        // same.
        main.findViewById<View>(tabs[0]).performClick()
        AppHarness.idle(500)
        assertEquals(asks, adAsks())
        // no fill: the ad helper reported the close, which TaskMainActivity handles
        assertFalse(OptimizeActivity.mNeedShowFullAd)
    }

    @Test
    fun openingMainAgainWithPageSwitchesTab() {
        val controller = Robolectric.buildActivity(TaskMainActivity::class.java).setup()
        AppHarness.idle(500)
        for (page in 1..3) {
            // Page 1 to 3 with -1 as the second argument. The started intent must target
            // TaskMainActivity and is then delivered to the running instance as a new intent.
            MyActivityUtils.toMainActivity(page, -1)
            val intent = AppHarness.nextStarted()!!
            assertTrue(intent.component!!.className == TaskMainActivity::class.java.name)
            controller.newIntent(intent)
            AppHarness.idle(500)
            assertOn(controller.get(), page)
        }
        controller.recreate() // a configuration change: the system restores the four tabs
        AppHarness.idle(500)
        // After recreation the tab is 0 again, not the last page 3, while all four fragments are
        // still present.
        assertOn(controller.get(), 0)
        assertEquals(4, controller.get().supportFragmentManager.fragments.size)
    }
}
