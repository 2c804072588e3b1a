/*
 * Exercises the main screen's countdown tab. It covers the festival list reached from the home
 * screen, the solar-term list, the date calculator with its units, and the day counter between two
 * dates. Lists carry an ad row at index 2 whose date field holds the ad text, so comparisons leave
 * out that index.
 */
package com.ralrazo.home

import android.view.View
import android.widget.TextView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.tab.*
import com.ralrazo.dstogkhv.tab.adapter.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.temporal.ChronoUnit.DAYS

@RunWith(RobolectricTestRunner::class)
class CountTest {
    private val ad = "信息流广告"
    private lateinit var count: CountFragment
    private val b get() = count.getMBindView()
    private val jr get() = (b.ryJr.adapter as CountJrAdapter).data
    private val jq get() = (b.ryJq.adapter as CountJqAdapter).data

    @Before
    fun setUp() = freshProcess()

    private fun open(main: TaskMainActivity, panel: View? = null) {
        tab(main, 2)
        count = main.frag()
        panel?.let { click(it) }
    }

    private fun calc() = open(launchMain().get()).also { click(b.llType3) }

    /**
     * Formats a date as the calculator shows it, with Monday as index 0 of the weekday characters.
     * For example, 2024-01-31 becomes "2024-01-31 星期三".
     */
    private fun shown(d: LocalDate) = "$d 星期" + "一二三四五六日"[d.dayOfWeek.value - 1]

    private fun unit(box: TextView, name: String) {
        click(box)
        click(find(shadowOf(box.context.applicationContext as android.app.Application).latestPopupWindow.contentView) { it is TextView && it.text == name }!!)
    }

    private fun choose(box: View, d: LocalDate) = click(box).also { pick(count.childFragmentManager, d) }

    @Test
    fun festivalCountdown() {
        val main = startApp()
        val home = main.frag<HomeFragment>().getMBindView()
        AppHarness.idleUntil { home.ryDate.adapter!!.itemCount == 3 }
        val all = HomeFragment.HomeBeans.toList()
        for ((i, f) in all.take(3).withIndex()) {
            val l = lunar(LocalDate.parse(f.date))
            assertTrue(f.name, (l.festivals + l.solar.festivals + "${l.jieQi}节").contains(f.name))
            // A festival today shows "今天"; otherwise the row shows the days left, so 5 days ahead
            // shows "还有5天".
            val left = DAYS.between(today, LocalDate.parse(f.date))
            assertEquals("${f.name}|${f.date}|" + if (left == 0L) "今天" else "还有${left}天", texts(row(home.ryDate, i)))
        }
        click(home.tvJrMore)
        deliver(main, AppHarness.nextStarted()!!)
        count = main.frag()
        assertTrue(count.isVisible && main.findViewById<View>(R.id.ll_tab_3).isSelected && all.size > 3)
        assertEquals(ad, jr[2].date)
        // The tab's list holds every home festival, not only the three shown on the home screen.
        assertEquals(all, jr.filterIndexed { i, _ -> i != 2 })

        val again = launchMain().get() // the main screen made again in the same process
        assertTrue(AppHarness.idleUntil { again.frag<HomeFragment>().getMBindView().ryDate.adapter!!.itemCount == 3 })
        open(again)
        assertEquals(all, jr.filterIndexed { i, _ -> i != 2 })
    }

    @Test
    fun solarTermsFetchedOnce() {
        open(startApp())
        assertTrue(AppHarness.idleUntil { jq.isNotEmpty() })
        click(b.llType2)
        click(b.llType1)
        click(b.llType2)
        assertTrue(b.ryJq.isShown)
        // The expected terms are the next 24 days, starting today, that have a solar term, in date
        // order.
        val terms = generateSequence(today) { it.plusDays(1) }.filter { lunar(it).jieQi.isNotEmpty() }.take(24)
        assertEquals(terms.map { "$it ${lunar(it).jieQi}" }.toList(), jq.filterIndexed { i, _ -> i != 2 }.map { "${it.date} ${it.name}" })
        assertEquals(ad, jq[2].date)
    }

    @Test
    fun dateCalculator() {
        calc()
        // By default the after-date shows today, and the count is the days to the same date next
        // month minus one. For example, 31 days away gives 30.
        assertEquals("${shown(today)}|${DAYS.between(today, today.plusMonths(1)) - 1}", "${b.tvDateAfter.text}|${b.tvJsDay.text}")
        b.etBefore.setText("3")
        assertEquals(shown(today.minusDays(3)), b.tvDateBefore.text.toString())
    }

    @Test
    fun unitsAndEmptyBox() {
        calc()
        choose(b.tvZj1, LocalDate.of(2024, 1, 31))
        b.etBefore.setText("1")
        b.etAfter.setText("1")
        // Each case gives a unit, then the expected dates one unit before and after 2024-01-31.
        // Months clamp to the month's end, so one month after gives 2024-02-29.
        for (case in listOf("天 2024-01-30 2024-02-01", "周 2024-01-24 2024-02-07", "月 2023-12-31 2024-02-29", "年 2023-01-31 2025-01-31")) {
            unit(b.tvUnit, case.take(1))
            unit(b.tvUnit2, case.take(1))
            assertEquals(case, "${case[0]} ${b.tvDateBefore.text.take(10)} ${b.tvDateAfter.text.take(10)}")
        }
        b.etAfter.setText("")
        // An empty amount leaves the after-date at the chosen date itself.
        assertEquals(shown(LocalDate.of(2024, 1, 31)), b.tvDateAfter.text.toString())
    }

    @Test
    fun dayCountIncludesOrExcludesBothEnds() {
        calc()
        val counts = mutableListOf<String>()
        val steps = listOf({ choose(b.tvJsZjBefore, LocalDate.of(2024, 1, 10)); choose(b.tvJsZjAfter, LocalDate.of(2024, 1, 1)) },
            { click(b.llContain) }, { click(b.llContain) }, { choose(b.tvJsZjAfter, LocalDate.of(2024, 2, 29)) }, { click(b.llContainNo) },
            { choose(b.tvJsZjAfter, LocalDate.of(2024, 1, 10)) }, { click(b.llContain) }, { click(b.llContainNo) }) // a day to itself
        steps.forEach { it(); counts += b.tvJsDay.text.toString() }
        // From 2024-01-10 back to 2024-01-01 the count is 8 without the ends and 10 with them, and
        // a second click keeps 10. From 2024-01-10 to 2024-02-29 the count is 51 with the ends and
        // 49 without. A day to itself gives 0, or 1 with the ends.
        assertEquals(listOf("8", "10", "10", "51", "49", "0", "1", "0"), counts)
        assertEquals("星期三", b.tvJsZjAfter.text.toString())
    }

    @Test
    fun adRowAtIndexTwoOnlyWithTwoOrMore() {
        for (n in 0..3) {
            HomeFragment.HomeBeans = MutableList(n) { CalendarBean("2030-01-0${it + 1}", "节$it", it, "") }
            open(launchMain().get())
            val names = jr.map { if (it.date == ad) ad else it.name }
            // With fewer than two festivals no ad row is added. From two on, the ad sits at index
            // 2, so three entries give 节0, 节1, the ad, then 节2.
            assertEquals(if (n < 2) List(n) { "节$it" } else listOf("节0", "节1", ad) + List(n - 2) { "节2" }, names)
            if (n == 3) assertEquals(View.GONE, row(b.ryJr, 2).findViewById<View>(R.id.bg_view).visibility)
        }
    }
}
