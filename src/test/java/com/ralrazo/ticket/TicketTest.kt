package com.ralrazo.ticket

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.bean.TicketListBean
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.optimize.SelectDateActivity
import com.ralrazo.dstogkhv.optimize.TicketActivity
import com.ralrazo.dstogkhv.optimize.TicketDetailActivity
import com.ralrazo.dstogkhv.tab.adapter.TicketAdapter
import com.ralrazo.stubserver.StubServer
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TicketTest {

    private val today = LocalDate.now()
    private val weekdays = listOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
    private lateinit var main: Activity

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
        main = startApp()
    }

    @After
    fun tearDown() = StubServer.stop()

    /** 北京 → 上海 on [date]: the stub runs 14 G trains (G1 first: 06:30-11:32) and one T train. */
    private fun tickets(date: LocalDate, isGd: Int): TicketActivity {
        TicketActivity.start(main, "北京", "上海", "BJP", "SHH", "$date", isGd)
        return started(TicketActivity::class.java).also { t -> AppHarness.idleUntil { shown(t) == 10 } }
    }

    private fun shown(t: TicketActivity) = t.getMBindView().ryTicket.adapter!!.itemCount

    private fun selectedTab(t: TicketActivity): Int = t.getMBindView().ryTop.let { top ->
        (0 until top.childCount).map(top::getChildAt).single { it.findViewById<View>(R.id.v_line).visibility == View.VISIBLE }
            .let(top::getChildAdapterPosition)
    }

    /** A finger drag over the refresh layout: down (refresh) at the list's top, or up (load more) at its end. */
    private fun pull(t: TicketActivity, down: Boolean) {
        val b = t.getMBindView()
        AppHarness.idleUntil { b.srlLayout.state == RefreshState.None } // the last pull has settled
        b.ryTicket.scrollToPosition(if (down) 0 else shown(t) - 1).also { AppHarness.idle(100) }
        val x = b.srlLayout.width / 2f
        val from = if (down) 10f else b.srlLayout.height - 10f
        val to = if (down) from + 900 else from - 900
        val start = SystemClock.uptimeMillis()
        for (i in 0..11) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 11) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val y = from + (to - from) * minOf(i, 10) / 10
            MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0).also { b.srlLayout.dispatchTouchEvent(it) }.recycle()
            AppHarness.idle(16)
        }
    }

    private fun texts(list: RecyclerView, pos: Int) = AppHarness.texts(list.getChildAt(pos))

    @Test
    fun ticketListPagesRefreshesAndFollowsDateTab() {
        val t = tickets(today, 1)
        val b = t.getMBindView()
        assertTrue(AppHarness.texts(b.hv).contains("北京-上海"))
        assertEquals(listOf("06:30", "北京", "G1", "5小时2分", "11:32", "上海"), texts(b.ryTicket, 0).take(6))

        pull(t, down = false)
        assertTrue(AppHarness.idleUntil { shown(t) == 14 }) // 10 + the short page of 4 (isGd: no T train)
        AppHarness.idleUntil { b.srlLayout.state == RefreshState.None }
        assertFalse(b.srlLayout.autoLoadMore()) // load-more is off after the short page

        pull(t, down = true)
        assertTrue(AppHarness.idleUntil { shown(t) == 10 })
        pull(t, down = false)
        assertTrue(AppHarness.idleUntil { shown(t) == 14 })
        val day = today.plusDays(2)
        row(b.ryTop, "%02d-%02d".format(day.monthValue, day.dayOfMonth)).performClick()
        assertTrue(AppHarness.idleUntil { shown(t) == 10 })
        assertEquals(2, selectedTab(t))
        b.ryTicket.getChildAt(0).performClick()
        assertEquals("$day", started(TicketDetailActivity::class.java).intent.getStringExtra("selectDate"))
    }

    @Test
    fun selectDateOffersTwoWeeksAndReloadsChosenDay() {
        val t = tickets(today.plusDays(1), 0)
        assertEquals(1, selectedTab(t))
        pull(t, down = false)
        assertTrue(AppHarness.idleUntil { shown(t) == 15 })
        t.getMBindView().tvMore.performClick()
        val pick = started(SelectDateActivity::class.java)
        val b = pick.getMBindView()

        val last = today.plusDays(14)
        fun enabled(v: View): List<Int> = AppHarness.texts(v).mapNotNull { it.toIntOrNull() }
            .filter { view(v, "$it")!!.isEnabled }
        assertEquals((today.dayOfMonth..(if (last.month == today.month) last.dayOfMonth else today.lengthOfMonth())).toList(),
            enabled(b.calendarOne))
        if (last.month == today.month) {
            assertEquals(View.GONE, b.calendarTwo.visibility)
        } else {
            assertEquals((1..last.dayOfMonth).toList(), enabled(b.calendarTwo))
        }

        view(b.calendarOne, "${(1..today.lengthOfMonth()).first { it !in enabled(b.calendarOne) }}")!!.performClick()
        assertFalse(pick.isFinishing) // a day outside the window is not taken
        view(b.calendarOne, "${today.dayOfMonth}")!!.performClick()
        assertTrue(pick.isFinishing)
        assertTrue(AppHarness.idleUntil { shown(t) == 10 })
        assertEquals(0, selectedTab(t))

        // Opened on the 25th, the window runs into next month, whose days the second calendar takes.
        pull(t, down = false)
        assertTrue(AppHarness.idleUntil { shown(t) == 15 })
        t.getMBindView().tvMore.performClick()
        val late = Robolectric.buildActivity(SelectDateActivity::class.java,
            generateSequence { AppHarness.nextStarted() }.first { it.component!!.className == SelectDateActivity::class.java.name }).apply {
            SelectDateActivity::class.java.getDeclaredField("todayDate").apply { isAccessible = true }.set(get(), "${today.withDayOfMonth(25)}")
        }.setup().get()
        view(late.getMBindView().calendarTwo, "1")!!.performClick()
        assertTrue(late.isFinishing)
        assertTrue(AppHarness.idleUntil { shown(t) < 15 }) // the list is asked again, from page 1, for that day
    }

    @Test
    fun ticketDetailShowsTrainAndPricedSeats() {
        val t = tickets(today, 0)
        val ticket = (t.getMBindView().ryTicket.adapter as TicketAdapter).data[0]
        t.getMBindView().ryTicket.getChildAt(0).performClick()
        val d = started(TicketDetailActivity::class.java)
        val b = d.getMBindView()
        assertTrue(AppHarness.idleUntil { b.ryTicket.childCount == 4 })

        assertEquals(listOf("06:30", "北京", "G1", "5小时2分", "11:32", "上海"),
            listOf(b.tvStartTime, b.tvStartCity, b.tvName, b.tvTime, b.tvEndTime, b.tvEndCity).map { it.text.toString() })
        assertEquals("%02d月%02d日 %s".format(today.monthValue, today.dayOfMonth, weekdays[today.dayOfWeek.ordinal]),
            b.tvDate.text.toString())
        fun status(count: String?) = if (count == "0") "无票" else "有票"
        assertEquals(listOf(
            listOf("无座", "¥553.5", status(ticket.wuzuo)), listOf("一等座", "¥936.0", status(ticket.yideng)),
            listOf("二等座", "¥553.5", status(ticket.erdeng)), listOf("商务座", "¥1753.0", status(ticket.shangwu))),
            (0 until 4).map { texts(b.ryTicket, it) })

        // A night train with soft seats left and soft sleepers sold out: each row reads its own count.
        TicketDetailActivity.start(main, TicketListBean(trainNo = "2400T1090C", trainCode = "T109", seatType = "1234W",
            fromStationNo = "01", toStationNo = "06", ruanwo = "0", ruanzuo = "5", yingwo = "3", yingzuo = "3", wuzuo = "3"),
            "北京", "上海", "$today")
        val night = started(TicketDetailActivity::class.java).getMBindView().ryTicket
        assertTrue(AppHarness.idleUntil { night.childCount == 5 })
        assertEquals(listOf("无座" to "有票", "硬座" to "有票", "软座" to "有票", "硬卧" to "有票", "软卧一等卧" to "无票"),
            (0 until 5).map { texts(night, it).let { r -> r[0] to r[2] } })
    }
}
