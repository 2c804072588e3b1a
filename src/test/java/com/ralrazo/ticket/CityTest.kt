/*
 * Robolectric tests for SelectCityActivity, opened from the running app. Shared helpers follow
 * started intents to a given activity class and search view trees for the visible text that tests
 * tap. The tests check the hot-city list, the letter index and the grouped city list served by the
 * stub server. They also check the search filter, the result returned for a picked city, and how
 * the letter highlight follows taps and scrolling. setUp waits until the letter index has rows, so
 * each test starts with the server data shown.
 */
package com.ralrazo.ticket

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralrazo.AppHarness
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.address.SelectCityActivity
import com.ralrazo.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app started as the README says (privacy agreed, logged in to the stub server), up to its main screen. */
internal fun startApp(): Activity = AppHarness.startApp()

/** Brings up the next started activity of [cls] (other starts in between are skipped). */
internal fun <T : Activity> started(cls: Class<T>): T {
    // Intents for other classes are skipped until one for `cls` is found. When none is left, it
    // fails with the class name.
    while (true) {
        val intent = AppHarness.nextStarted() ?: error("${cls.simpleName} not started")
        if (intent.component?.className == cls.name) return cls.cast(AppHarness.follow(intent))
    }
}

/** The visible TextView showing [text] under [root]. */
internal fun view(root: View, text: String): View? {
    // A hidden subtree, whether GONE or INVISIBLE, is skipped entirely, so text behind it is never
    // returned.
    if (root.visibility != View.VISIBLE) return null
    if (root is TextView && root.text.toString() == text) return root
    // Depth-first, in child order: the first match wins.
    if (root is ViewGroup) for (i in 0 until root.childCount) view(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The row of [list] that shows [text] (a tap on its text lands on the row). */
internal fun row(list: RecyclerView, text: String): View =
    (0 until list.childCount).map(list::getChildAt).first { view(it, text) != null }

/**
 * `row` only looks at attached children, so a row scrolled out of the list is not found and
 * `first` throws.
 */
@RunWith(RobolectricTestRunner::class)
class CityTest {

    private lateinit var city: SelectCityActivity

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
        SelectCityActivity.startToSelectCityActivity(startApp())
        city = started(SelectCityActivity::class.java)
        // Waits for the letter rows, the last data the screen shows, before any test runs.
        AppHarness.idleUntil { city.getMBindView().ryLetter.childCount > 0 }
    }

    @After
    fun tearDown() = StubServer.stop()

    /**
     * The highlighted letter is the one with white text. `single` fails if no letter is white or
     * more than one is.
     */
    private fun highlighted() = (0 until city.getMBindView().ryLetter.childCount)
        .map { city.getMBindView().ryLetter.getChildAt(it).findViewById<TextView>(com.ralrazo.dstogkhv.R.id.item_car_letter_tv) }
        .single { it.currentTextColor == Color.WHITE }.text.toString()

    private fun assertResult(code: String, name: String) {
        val shadow = shadowOf(city)
        // A pick finishes the screen with result code 200 and the city's code and name as extras.
        assertEquals(200, shadow.resultCode)
        assertEquals(code, shadow.resultIntent.getStringExtra("cityCode"))
        assertEquals(name, shadow.resultIntent.getStringExtra("cityName"))
        assertTrue(city.isFinishing)
    }

    @Test
    @Config(qualifiers = "h1000dp") // every letter on screen
    fun picksCityFromServerListAfterTyping() {
        val b = city.getMBindView()
        assertEquals(listOf("北京", "上海", "广州", "深圳", "杭州", "南京", "武汉", "成都", "西安"), AppHarness.texts(b.ryTj))
        // One letter per group, in order. The taller screen keeps every letter attached so texts
        // lists them all.
        assertEquals("BCGHJNSTWXZ".map { "$it" }, AppHarness.texts(b.ryLetter))
        assertEquals(listOf("C", "成都", "长沙", "重庆"), AppHarness.texts(b.ryCity).dropWhile { it != "C" }.take(4))

        b.etSearch.setText("su")
        // "su" narrows both lists to the S group holding one city.
        assertTrue(AppHarness.idleUntil { AppHarness.texts(b.ryLetter) == listOf("S") })
        assertEquals(listOf("S", "苏州"), AppHarness.texts(b.ryCity))
        view(b.ryCity, "苏州")!!.performClick()
        assertResult("SZH", "苏州")
    }

    @Test
    fun hotCityReturnsItsCode() {
        row(city.getMBindView().ryTj, "上海").performClick()
        assertResult("SHH", "上海")
    }

    @Test
    fun letterTapScrollsToGroupAndScrollingMovesHighlight() {
        val b = city.getMBindView()
        val first = { (b.ryCity.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        assertEquals("B", highlighted())
        row(b.ryLetter, "H").performClick() // group H (杭州, 合肥) is below the screen
        AppHarness.idle(100)
        // Each list item is a whole group in letter order, B, C, G, H, so H is position 3 and its
        // header is now the first text.
        assertEquals(3, first())
        assertEquals("H", AppHarness.texts(b.ryCity)[0])
        assertEquals("H", highlighted())
        for (letter in listOf("S", "H")) { // each later tap too
            row(b.ryLetter, letter).performClick()
            AppHarness.idle(100)
            assertEquals("$letter|$letter", AppHarness.texts(b.ryCity)[0] + "|" + highlighted())
        }

        // Scrolls one pixel past the bottom of the first item, the H group, so J (position 4)
        // becomes first and takes the highlight.
        b.ryCity.scrollBy(0, b.ryCity.getChildAt(0).bottom + 1) // past group H
        AppHarness.idle(100)
        assertEquals(4, first())
        assertEquals("J", highlighted())

        b.etSearch.setText("su") // a tap after a search is cleared
        assertTrue(AppHarness.idleUntil { AppHarness.texts(b.ryLetter) == listOf("S") })
        // Clearing the search restores the full letter index, and a letter tap then scrolls and
        // highlights as before.
        b.etSearch.setText("")
        assertTrue(AppHarness.idleUntil { AppHarness.texts(b.ryLetter).size > 1 })
        row(b.ryLetter, "H").performClick()
        AppHarness.idle(100)
        assertEquals("H|H", AppHarness.texts(b.ryCity)[0] + "|" + highlighted())
    }
}
