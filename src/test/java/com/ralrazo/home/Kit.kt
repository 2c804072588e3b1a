package com.ralrazo.home

import android.content.Intent
import android.view.*
import android.widget.TextView
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.contrarywind.view.WheelView
import com.nlf.calendar.Solar
import com.ralrazo.AppHarness
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.calendarview.bean.DateBean
import com.ralrazo.dstogkhv.tab.HomeFragment
import org.robolectric.Robolectric
import java.time.LocalDate

// Steps shared by HomeTest and CountTest.
val today: LocalDate get() = LocalDate.now()

/**
 * Expected lunar values come from Solar.fromYmd for the same civil date.
 */
fun lunar(d: LocalDate) = Solar.fromYmd(d.year, d.monthValue, d.dayOfMonth).lunar

/** A new app process: fresh globals and server, the companion values a process starts with. */
fun freshProcess() {
    AppHarness.resetGlobals()
    AppHarness.startServer()
    // Companion values outlive an activity in the test JVM, so they are set back to what a new
    // process starts with.
    HomeFragment.selectDate = today.toString()
    HomeFragment.HomeBeans = mutableListOf()
}

/**
 * setup() runs create, start and resume; the idle lets posted work finish.
 */
fun launchMain() = Robolectric.buildActivity(TaskMainActivity::class.java).setup().also { AppHarness.idle(500) }

/** The README's start (agree, log in, splash) up to the main screen. */
fun startApp() = AppHarness.startApp() as TaskMainActivity

/**
 * first() throws when no fragment of type F is attached.
 */
inline fun <reified F : Fragment> FragmentActivity.frag(): F = supportFragmentManager.fragments.filterIsInstance<F>().first()

fun click(v: View) = v.performClick().also { AppHarness.idle(600) }

fun tab(a: TaskMainActivity, n: Int) = click(a.findViewById(listOf(R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3)[n]))

/** Hands an intent the app started to the running singleTask main screen, as the system does. */
fun deliver(a: TaskMainActivity, i: Intent) =
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, i).also { AppHarness.idle(500) }

fun find(v: View, p: (View) -> Boolean): View? = AppHarness.find(v, p)

/**
 * A cell is matched by its DateBean's solar [year, month, day]. The cast fails when the calendar
 * on screen lacks d.
 */
fun cell(cal: View, d: LocalDate) =
    find(cal) { (it.tag as? DateBean)?.solar?.contentEquals(intArrayOf(d.year, d.monthValue, d.dayOfMonth)) == true } as TextView

/**
 * A day with a stored schedule has a background but is not selected. Only unselected cells can be
 * checked this way.
 */
fun marked(cell: TextView) = !cell.isSelected && cell.background != null

/** Turns the wheels of the open BottomSelectThreeDialog to [d] and confirms. */
fun pick(fm: FragmentManager, d: LocalDate) {
    AppHarness.idle(300)
    val v = fm.findFragmentByTag("BottomSelectThreeDialog")!!.requireView()
    // Indexes are zero-based, and years start at 1930, so 2026 is index 96.
    listOf(R.id.wheel_year to d.year - 1930, R.id.wheel_month to d.monthValue - 1, R.id.wheel_day to d.dayOfMonth - 1)
        .forEach { (id, i) -> v.findViewById<WheelView>(id).currentItem = i }
    click(v.findViewById(R.id.tv_sure))
}

/**
 * Only laid-out rows have a view holder; the !! fails otherwise.
 */
fun row(ry: RecyclerView, i: Int) = ry.findViewHolderForAdapterPosition(i)!!.itemView

fun texts(v: View) = AppHarness.texts(v).joinToString("|")
