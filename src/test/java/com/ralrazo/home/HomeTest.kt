/*
 * Drives the Home tab and the almanac tab of TaskMainActivity under Robolectric. It checks what
 * they show against the lunar calendar library, computed for the same days. Each test starts from
 * freshProcess and launchMain, so Home's companion state and the stub server are new. The shared
 * kit's helpers turn the year-month wheels, tap day cells and idle the looper after each click.
 * Expected texts depend on the tapped day and the current two-hour period, so the checks follow
 * the real clock.
 */
package com.ralrazo.home

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.utils.kt.*
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.dialog.*
import com.ralrazo.dstogkhv.optimize.*
import com.ralrazo.dstogkhv.tab.*
import com.ralrazo.dstogkhv.utils.DayBeanList
import com.tencent.mmkv.MMKV
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.*
import java.time.temporal.WeekFields
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Replaced when a test relaunches; home and b are getters, so they always read the current
     * activity.
     */
    private lateinit var main: ActivityController<TaskMainActivity>
    private val home get() = main.get().frag<HomeFragment>()
    private val b get() = home.getMBindView()
    /**
     * The next 500 days, searched lazily for a day whose almanac fits a case.
     */
    private val days = generateSequence(today) { it.plusDays(1) }.take(500)
    /**
     * (hour + 1) / 2 gives 0 for hour 0, 1 for hours 1 and 2, and 11 for hour 22. It indexes the
     * lunar times, and period % 12 picks the hour row.
     */
    private val period get() = LocalTime.now().hour.let { if (it == 23) 12 else (it + 1) / 2 } // from 23:00 the late 子
    private fun ymd(d: LocalDate) = "%d年%02d月%02d日".format(d.year, d.monthValue, d.dayOfMonth)
    /**
     * Stays in today's month, the one the calendar shows at launch.
     */
    private fun day(n: Int) = today.withDayOfMonth(n)

    @Before
    fun setUp() {
        freshProcess()
        main = launchMain()
    }

    /**
     * Picking the month first lets d lie outside the shown month; the cell is tapped only after
     * the calendar has moved.
     */
    private fun openDay(d: LocalDate) {
        click(b.tvDate)
        pick(home.childFragmentManager, d)
        click(cell(b.calendar, d))
    }

    @Test
    fun dayView() {
        // The 10th, or the 11th when today is the 10th, so the tap always moves the selection away
        // from today.
        val d = day(if (today.dayOfMonth == 10) 11 else 10)
        val l = lunar(d)
        val zone = TimeZone.getDefault()
        val utc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60
        // At 10:00 UTC, utc is 600 and (1410 - 600 + 2160) % 1440 is 90; minus 720 gives -630,
        // UTC-10:30, where it is 23:30. The added 36 hours keep the remainder non-negative, and
        // the shift keeps the offset within -12:00..+11:59.
        val at2330 = ((23 * 60 + 30 - utc + 36 * 60) % (24 * 60)) - 12 * 60 // minutes east of UTC where it is 23:30 now
        try {
            // Runs once in the device zone and once in a zone where it is 23:30, so period 12 is
            // checked at any hour. LocalTime.now in period reads the default zone set on the next
            // line.
            for (clock in listOf(zone, TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(at2330 * 60)))) {
                TimeZone.setDefault(clock)
                click(cell(b.calendar, d))
                val t = l.times[period]
                // Weeks start on Monday, and week 1 holds 1 January. The hour label is the
                // period's start: period 7 gives (14 + 23) % 24 = 13, "13:00", and period 12 gives
                // "23:00".
                assertEquals("${l.monthInChinese}月${l.dayInChinese}|第${d.get(WeekFields.of(DayOfWeek.MONDAY, 1).weekOfYear())}周 周${l.solar.weekInChinese}" +
                    "${l.yearInGanZhi} 【${l.yearShengXiao}年】${l.monthInGanZhi}月 ${l.dayInGanZhi}日|${t.ganZhi}时|${t.tianShenLuck}|%02d:00"
                        .format((period * 2 + 23) % 24), listOf(b.tvNlDate, b.tvDateDes, b.tvScName, b.tvScStatus).joinToString("|") { "${it.text}" } + "|" + b.tvScTime.text.take(5))
            }
        } finally {
            // Restored even on failure, since the rest of the test reads period in the device
            // zone.
            TimeZone.setDefault(zone)
        }
        assertTrue(b.tvDateYi.text.contains(l.dayYi[0]) && b.tvDateJi.text.contains(l.dayJi[0]))
        for (god in listOf("喜神" + l.dayPositionXiDesc, "财神" + l.dayPositionCaiDesc, "福神" + l.dayPositionFuDesc))
            assertTrue(god, b.tvScS.text.contains(god))

        click(b.tvDate)
        assertTrue(texts(home.childFragmentManager.findFragmentByTag("BottomSelectThreeDialog")!!.requireView()).contains("选择年月"))
        pick(home.childFragmentManager, d.plusYears(1))
        assertEquals("${d.year + 1}年${d.monthValue}月", b.tvDate.text.toString())
        // After a month pick, the calendar selects the 15th, not the day the wheel was set to.
        assertTrue(cell(b.calendar, d.plusYears(1).withDayOfMonth(15)).isSelected)
        click(b.ivToday)
        assertEquals("${today.year}年${today.monthValue}月", b.tvDate.text.toString())
        assertTrue(cell(b.calendar, today).isSelected && b.tvNlDate.text.endsWith(lunar(today).dayInChinese))

        click(b.tvMin4Detail)
        val web = AppHarness.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The slashes are percent-encoded and month and day have two digits; %% in the format
        // yields a literal percent sign.
        assertTrue(web.getStringExtra("url")!!.endsWith("?date=%d%%2F%02d%%2F%02d".format(today.year, today.monthValue, today.dayOfMonth)))
    }

    @Test
    fun yiJiInGroupsOfFour() {
        // For items A..E, group(items, 0) is "D C B A " and group(items, 4) is "E ".
        fun group(l: List<String>, from: Int) = l.drop(from).take(4).reversed().joinToString("") { "$it " }
        val sizes = listOf<(Int) -> Boolean>({ it <= 4 }, { it in 5..8 }, { it > 8 })
        // For each size class (at most 4, 5 to 8, more than 8), takes the first day whose 宜 list
        // fits and the first whose 忌 list fits, then drops repeats. first throws if no day in the
        // window fits.
        for (d in sizes.flatMap { ok -> listOf(days.first { ok(lunar(it).dayYi.size) }, days.first { ok(lunar(it).dayJi.size) }) }.distinct()) {
            openDay(d)
            for ((items, top, detail) in listOf(Triple(lunar(d).dayYi, b.tvDateYi, b.tvScYi), Triple(lunar(d).dayJi, b.tvDateJi, b.tvScJi)))
                // The top line shows the first four items. The detail shows items 4 to 7, or the
                // first four again when there are no more.
                assertEquals("$d", group(items, 0) + "|" + group(items, 4).ifEmpty { group(items, 0) }, "${top.text}|${detail.text}")
        }
    }

    @Test
    fun jiBadgeOnlyForJi() {
        for ((luck, badge) in listOf("吉" to R.drawable.shape_min4_yi, "凶" to R.drawable.shape_min4_ji)) {
            openDay(days.first { lunar(it).times[period].tianShenLuck == luck })
            assertEquals(luck, b.tvScStatus.text.toString())
            // createdFromResId tells which drawable the badge was inflated from.
            assertEquals(badge, shadowOf(b.tvScStatus.background).createdFromResId)
        }
    }

    @Test
    fun scheduleSavedKeptAndDeleted() {
        val kept = DayBeanList.DayBean(1, "复诊", "${day(20)}", "")
        // Stored before a relaunch, so the new Home loads it at start.
        saveMMKVParcelable(DayBeanList(mutableListOf(kept)), "day_bean_list")
        main = launchMain()
        // marked needs the cell unselected and drawn with a background.
        assertTrue(marked(cell(b.calendar, day(20))))
        click(cell(b.calendar, day(10)))
        click(b.ivAdd)
        val add = AppHarness.follow(AppHarness.nextStarted()!!) as AddDayActivity
        val a = add.getMBindView()
        // The time field starts at the day selected on Home.
        assertEquals(ymd(day(10)), a.tvTime.text.toString())
        click(a.llSave)
        // An empty name is refused with a toast and the screen stays open.
        assertEquals("请输入日程名称", texts(ShadowToast.getLatestToast().view!!))
        a.etContent.setText("体检")
        a.etDes.setText("空腹")
        click(a.tvTime)
        val sheet = (add.supportFragmentManager.findFragmentByTag("SelectTimeFragment") as SelectTimeDialogFragment).getMBindView()
        // The sheet's own calendar moves the schedule to the 12th before saving.
        click(cell(sheet.calendar, day(12)))
        click(sheet.tvSure)
        click(a.llSave) // the reward ad does not fill; saving goes on
        assertTrue(AppHarness.idleUntil { add.isFinishing })
        val entry = "体检|${ymd(day(12))}|空腹"
        assertEquals(entry, texts(row(b.ryList, 0)))

        // freshProcess clears Home's companion list and selected date, and MMKV is set up again,
        // so what follows can come only from storage.
        main.pause().stop().destroy() // restart
        freshProcess()
        MMKV.initialize(add.application)
        main = launchMain()
        assertTrue(marked(cell(b.calendar, day(12))))
        click(cell(b.calendar, day(12)))
        assertEquals(entry, texts(row(b.ryList, 0)))
        click(row(b.ryList, 0).findViewById(R.id.iv_delete))
        val ask = (home.childFragmentManager.findFragmentByTag("DeleteDayDialogFragment") as DeleteDayDialogFragment).getMBindView()
        assertEquals("确定删除“体检”日程吗？", ask.tvContent.text.toString())
        click(ask.tvConfirm)
        // Only the seeded entry is left in storage.
        assertEquals(listOf(kept), MMKVManager.kv.decodeParcelable("day_bean_list", DayBeanList::class.java)!!.mutableList)
        assertEquals(View.VISIBLE, b.llMin3Empty.visibility)
        // marked is false for any selected cell, so the selection must move off the 12th first.
        click(cell(b.calendar, day(20)))
        assertFalse(marked(cell(b.calendar, day(12))))
    }

    @Test
    fun almanacTab() {
        tab(main.get(), 1)
        val almanac = main.get().frag<CalendarFragment>()
        val c = almanac.getMBindView()
        fun shows(d: LocalDate) {
            val l = lunar(d)
            assertEquals(listOf(ymd(d), l.dayNaYin, l.dayPositionTai, l.zhiXing + "日"), listOf(c.tvDate, c.tvWx, c.tvTs, c.tvJcs).map { "${it.text}" })
            listOf(c.tvSxcs to listOf(l.dayChongShengXiao, l.daySha), c.tvXx to listOf(l.xiu), c.tvZs to listOf(l.dayTianShen),
                c.tvPzbj to listOf(l.pengZuGan, l.pengZuZhi))
                .forEach { (view, words) -> words.forEach { assertTrue("$d $it", view.text.contains(it)) } }
            assertEquals("${l.dayJiShen.joinToString(" ")}|${l.dayXiongSha.joinToString(" ")}", "${c.tvJs.text}|${c.tvXsyj.text}")
            // Twelve hour rows. The row at period % 12 has white text, so periods 0 and 12 both
            // light row 0.
            for (i in 0 until 12) {
                val hour = row(c.ryEvent, i).findViewById<TextView>(R.id.tv_name)
                assertEquals("${l.times[i].zhi}时${l.times[i].tianShenLuck}|${i == period % 12}", "${hour.text}|${hour.currentTextColor == Color.WHITE}")
            }
        }
        shows(today)
        click(c.ivNext)
        shows(today.plusDays(1))
        // Two steps back from tomorrow land on yesterday.
        click(c.ivLast)
        click(c.ivLast)
        shows(today.minusDays(1))
        click(c.ivToday)
        shows(today)
        // The 20th, or the 21st when today is the 20th, so the picked day differs from today.
        val p = day(if (today.dayOfMonth == 20) 21 else 20)
        click(c.tvDate)
        val sheet = (almanac.childFragmentManager.findFragmentByTag("SelectTimeFragment") as SelectTimeDialogFragment).getMBindView()
        click(cell(sheet.calendar, p))
        click(sheet.tvSure)
        shows(p)

        tab(main.get(), 0) // Home's 黄历 card opens this tab on Home's day
        click(cell(b.calendar, day(10)))
        // The card starts an intent instead of switching tabs itself; deliver hands it to the
        // running main screen.
        click(b.llNl)
        deliver(main.get(), AppHarness.nextStarted()!!)
        assertTrue(almanac.isVisible && main.get().findViewById<View>(R.id.ll_tab_2).isSelected)
        shows(day(10))
    }
}
