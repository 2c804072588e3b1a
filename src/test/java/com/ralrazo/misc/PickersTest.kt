package com.ralrazo.misc

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.contrarywind.view.WheelView
import com.ralrazo.AppHarness
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.calendarview.bean.DateBean
import com.ralrazo.dstogkhv.optimize.AddDayActivity
import com.ralrazo.dstogkhv.utils.seletTime.BottomSelectDialog
import com.ralrazo.dstogkhv.utils.seletTime.BottomSelectOneDialog
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 13 job 3: the date and wheel pickers. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    @Before
    fun setUp() = AppHarness.resetGlobals()

    private val fm by lazy { AppHarness.launch(TaskMainActivity::class.java).supportFragmentManager }

    private fun day(root: View, d: String) = findView(root) { it.tag is DateBean && (it as TextView).text == d }!!

    @Test
    fun selectTimeDialogReturnsTheChosenDayZeroPadded() {
        val add = AppHarness.launch(AddDayActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), AddDayActivity::class.java).putExtra("selectDate", "2024-05-01"))
        add.getMBindView().tvTime.performClick()
        AppHarness.idle(300)
        val root = add.supportFragmentManager.findFragmentByTag("SelectTimeFragment")!!.requireView()
        day(root, "9").performClick()
        root.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("2024年05月09日", add.getMBindView().tvTime.text.toString())
    }

    @Test
    fun bottomSelectDialogReturnsTheTappedDayOrTheInitialDate() {
        val got = mutableListOf<String>()
        for (tap in listOf("9", null)) {
            val d = BottomSelectDialog.newInstance().apply {
                setInitName("2024-03-05")
                setSheetTimeItemClickListener { got.add(it) }
                show(fm, "date")
            }
            AppHarness.idle(300)
            assertEquals("2024年3月", d.requireView().findViewById<TextView>(R.id.start_date).text.toString())
            tap?.let { day(d.requireView(), it).performClick() }
            d.requireView().findViewById<View>(R.id.tv_sure).performClick()
            AppHarness.idle(300)
        }
        assertEquals(listOf("2024-03-09", "2024-03-05"), got)
    }

    @Test
    fun bottomSelectOneDialogReturnsTheWheelsItemAndPosition() {
        var got: Pair<Int, String>? = null
        val d = BottomSelectOneDialog.newInstance(arrayListOf("2022", "2023", "2024")).apply {
            setInitName("2023")
            setTitle("选择年份")
            setSheetTimeItemClickListener { p, y -> got = p to y }
            show(fm, "year")
        }
        AppHarness.idle(300)
        assertEquals("选择年份", d.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        val wheel = d.requireView().findViewById<WheelView>(R.id.id_wheel_view)
        assertEquals(1, wheel.currentItem)
        val y = wheel.height * 3f / 4 // the row below the centre
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val t = SystemClock.uptimeMillis()
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, wheel.width / 2f, y, 0))
        }
        AppHarness.idle(500)
        d.requireView().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(2 to "2024", got)
    }
}
