package com.ralrazo.core

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.base.BaseWebActivity
import com.ralrazo.bvoepatfgs.common.ui.AboutUsActivity
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.calendarview.bean.DateBean
import com.ralrazo.dstogkhv.mine.MyPrivacySettingActivity
import com.ralrazo.dstogkhv.optimize.SelectDateActivity
import com.ralrazo.dstogkhv.utils.seletTime.BottomSelectThreeDialog
import com.ralrazo.eratdflkb.splash.SplashTwiceActivity
import java.time.LocalDate
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Date helpers, MyActivityUtils' routes (issue 5); the three-wheel picker and disabled calendar days (issue 8). */
@RunWith(RobolectricTestRunner::class)
class DatesNavTest {

    @Before
    fun setUp() = AppHarness.resetGlobals()

    @Test
    fun dateHelpersOnMonthEndsLeapDaysAndYearEnds() {
        assertEquals("2024-02-29", DateUtils.getNextMonth("2024-01-31", 1))
        assertEquals("2023-02-28", DateUtils.getNextMonth("2023-03-31", -1))
        assertEquals("2025-02-28", DateUtils.getNextYear("2024-02-29", 1))
        assertEquals("2024-02-29", DateUtils.getPastDate("2024-03-01", 1))
        assertEquals("2024-01-01", DateUtils.getFetureDate("2023-12-31", 1))
        assertEquals(61L, DateUtils.dateDiff("2023-12-31", "2024-03-01", "yyyy-MM-dd"))
        assertEquals("星期四", DateUtils.getDayOfWeekZj("2024-02-29"))
        assertEquals(53, DateUtils.getDWeek("2024-12-31"))
        assertEquals(listOf(1, 2), listOf(DateUtils.getDWeek("2024-01-07"), DateUtils.getDWeek("2024-01-08")))
    }

    @Test
    fun eachMyActivityUtilsCallStartsItsScreen() {
        val calls = listOf<Pair<() -> Unit, Class<*>>>(
            { MyActivityUtils.toHomeSplashActivity(4) } to SplashTwiceActivity::class.java,
            { MyActivityUtils.toMainActivity(2, 5) } to TaskMainActivity::class.java,
            { MyActivityUtils.toAuditMainActivity(3) } to TaskMainActivity::class.java,
            { MyActivityUtils.toTaskMyPrivacySettingActivity() } to MyPrivacySettingActivity::class.java,
            { MyActivityUtils.toAuditAboutUsActivity() } to AboutUsActivity::class.java,
            { MyActivityUtils.startBaseWebViewActivity("用户协议", "https://x.example/a", true) } to BaseWebActivity::class.java,
        )
        val started = calls.map { (call, cls) ->
            call()
            AppHarness.nextStarted(3000)!!.also { assertEquals(cls.name, it.component!!.className) }
        }
        assertEquals(listOf(4, 2, 5, 3), listOf(started[0].getIntExtra("jump", 0), started[1].getIntExtra("page", 0),
            started[1].getIntExtra("jump", 0), started[2].getIntExtra("page", 0)))
        assertEquals("用户协议 https://x.example/a", started[5].run { getStringExtra("title") + " " + getStringExtra("url") })
    }

    private fun day(root: View, d: LocalDate): TextView? {
        if (root is TextView && (root.tag as? DateBean)?.solar?.contentEquals(intArrayOf(d.year, d.monthValue, d.dayOfMonth)) == true) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) day(root.getChildAt(i), d)?.let { return it }
        return null
    }

    @Test
    fun threeWheelPickerReturnsTheDateOnItsWheels() {
        val a = AppHarness.launch(AboutUsActivity::class.java)
        val picker = BottomSelectThreeDialog.newInstance()
        picker.setInitName("2024-01-31")
        var chosen = ""
        picker.setSheetTimeItemClickListener { _, time, name -> chosen = "$time $name" }
        picker.show(a.supportFragmentManager, "BottomSelectThreeDialog")
        AppHarness.idle(300)
        val month = picker.requireView().findViewById<WheelView>(R.id.wheel_month)
        // a tap one row below the centre scrolls February to the centre; the day wheel follows
        val y = month.height / 2f + month.height / 7f
        val t = SystemClock.uptimeMillis()
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, month.width / 2f, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, month.width / 2f, y, 0))
        AppHarness.idle(600)
        picker.requireView().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("2024-02-29 2024年2月29日", chosen)
    }

    @Test
    fun aDisabledDayCannotBeChosen() {
        val today = LocalDate.now()
        val a = AppHarness.launch(SelectDateActivity::class.java)
        val cal = a.getMBindView().calendarOne
        val disabled = if (today.dayOfMonth > 1) today.withDayOfMonth(1) else today.plusDays(20)
        day(cal, disabled)!!.performClick()
        assertFalse(day(cal, disabled)!!.isSelected)
        assertFalse(a.isFinishing)
        day(cal, today)!!.performClick()
        assertTrue(a.isFinishing)
    }
}
