/*
 * Unit tests for stand-alone helpers, run under Robolectric against an OptimizeActivity launched
 * only when a test first reads it. They cover the weather lookup tables, the weather-index chart's
 * drawn pixels, the Wi-Fi list permission flow, the net-speed rate computed from faked traffic
 * counters, and the Wi-Fi screen animators. Each test starts with reset globals and a running stub
 * server, and stops the server afterwards. The animation, chart and speed tests read real drawn
 * pixels or advance the main looper's clock, so their assertions depend on idle times and view
 * sizes.
 */
package com.ralrazo.misc

import android.Manifest.permission.*
import android.content.Intent
import android.content.pm.*
import android.graphics.*
import android.net.TrafficStats
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec.*
import android.view.ViewGroup
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.utils.WeatherPermissionUtils
import com.ralrazo.dstogkhv.R.drawable as D
import com.ralrazo.dstogkhv.optimize.*
import com.ralrazo.dstogkhv.utils.WeatherUtils as W
import com.ralrazo.eratdflkb.WeatherIndexChartView
import com.ralrazo.stubserver.StubServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowChoreographer

/** Weather and Wi-Fi helpers. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    /**
     * Lazy, so a test that never reads it (the pure weather lookup test) launches no activity; the
     * first read launches OptimizeActivity after setUp has run.
     */
    private val a by lazy { AppHarness.launch(OptimizeActivity::class.java) }

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        // The stub server starts after globals are reset, and tearDown stops it, so no test sees
        // state from another.
        AppHarness.startServer()
    }

    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun weatherUtilsMapKeysAirWeekdaysAndUvBands() {
        // Unknown keys fall back rather than fail: "" and "x" both give home_yun, just as the
        // "yun" key would. Null and "x" give weather_duoy.
        assertEquals(listOf(D.home_qing, D.home_shanchen, D.home_yun, D.home_yun), listOf("qing", "shachen", "", "x").map { W.homeWeather(it) })
        assertEquals(listOf(D.weather_yint, D.weather_duoy, D.weather_duoy), listOf("yin", null, "x").map { W.weather(it) })
        assertEquals(listOf(D.shape_oval_kqzl, D.shape_oval_kqzl_min, D.shape_oval_kqzl_cha), listOf("优", "良", "中").map { W.weatherKqzlBg(it) })
        // "0" maps to the same day as "7", so both 0 and 7 are accepted for that weekday.
        assertEquals(listOf("周一", "周六", "周日", "周日"), listOf("1", "6", "7", "0").map { W.getDayOfWeek(it) })
        // The inputs fix the band edges: 2 is alone in the first band, 3 and 5 share one, 6 and 7
        // share the next, and 8 and 11 share the top band. So the edges lie between 2|3, 5|6 and
        // 7|8.
        assertEquals(listOf("微弱", "较弱", "较弱", "较强", "较强", "很强", "很强"), listOf(2, 3, 5, 6, 7, 8, 11).map { W.uvIndex(it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chartDrawsItsPointAndCurve() {
        val v = WeatherIndexChartView(a)
        fun draw() = Bitmap.createBitmap(100, 66, Bitmap.Config.ARGB_8888).also {
            v.measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(66, EXACTLY))
            v.layout(0, 0, 100, 66)
            v.draw(Canvas(it))
        }
        // Before setData the centre is empty, so the later colours there can only come from the
        // data.
        assertEquals(Color.TRANSPARENT, draw().getPixel(50, 33))
        v.setData(1f, 9f, 5f, 9f, 12f, 54f, true, 3, 5, 6, Color.BLUE, Color.WHITE, Color.RED, false)
        val bmp = draw() // 5 of 1..9 sits halfway down 12..54
        // The point is blue at its centre (50, 33), and 4 px above it the colour is white.
        assertEquals(Color.BLUE to Color.WHITE, bmp.getPixel(50, 33) to bmp.getPixel(50, 29))
        assertEquals(Color.RED, bmp.getPixel(75, 22)) // the curve is stroked, not filled against its chord
    }

    @Test
    fun wifiListPermissionRunsTheBlockWhenGrantedAndOpensSettingsFromTheThirdRefusal() {
        val app = shadowOf(a.application)
        // Registers a resolver for the app-details settings intent, so starting that intent is
        // recorded as a normal start in this test package manager.
        shadowOf(a.packageManager).addResolveInfoForIntent( // the device's Settings app
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + a.packageName)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Details" } })
        val tip = View(a)
        var ran = 0
        // Four calls in a row, each refused. Each item records whether the app-details settings
        // screen was opened right after that refusal.
        val settings = (1..4).map {
            WeatherPermissionUtils.getWiFiListPermission(a, tip) { ran++ }
            val asking = AppHarness.follow(AppHarness.nextStarted()!!)
            val req = shadowOf(asking).lastRequestedPermission
            // One denial per requested permission, matching the two location permissions granted
            // later.
            asking.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
            AppHarness.idle(100)
            app.nextStartedActivity?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        assertEquals(listOf(false, false, true, true), settings)
        // The block never ran while refused, and the tip view was hidden.
        assertEquals(0 to View.GONE, ran to tip.visibility)
        app.grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // With both permissions granted, the call runs the block directly without starting the
        // asking activity, so `ran` goes from 0 to 1.
        WeatherPermissionUtils.getWiFiListPermission(a, tip) { ran++ }
        assertEquals(1, ran)
    }

    @Implements(TrafficStats::class)
    class Counters {
        companion object {
            var rx = 0L
            /**
             * Both the per-uid and total receive counters report the same faked `rx`, whichever
             * one the speed helper reads.
             */
            @JvmStatic @Implementation fun getUidRxBytes(uid: Int) = rx
            @JvmStatic @Implementation fun getTotalRxBytes() = rx
        }
    }

    @Test
    @Config(shadows = [Counters::class], instrumentedPackages = ["com.ralrazo.dstogkhv.optimize"]) // fake clock
    fun netSpeedIsMbitPerSecondFromTheCounters() {
        Counters.rx = 1L shl 30
        // The first read sets the baseline at 1 GiB. Its result is not checked.
        WifiSpeedUtil.getNetSpeed(a)
        Counters.rx += 512 * 1024
        AppHarness.idle(2000) // 256 KB/s
        // 512 KiB over 2 s is 256 KiB/s, which is 2,097,152 bits/s. Divided by 1024 × 1024 that is
        // exactly 2.0, hence the zero tolerance.
        assertEquals(2.0, WifiSpeedUtil.getNetSpeed(a)!!, 0.0)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun wifiAnimatorsStartAndCanBeCancelled() {
        ShadowChoreographer.setPaused(true) // frames follow the clock; unpaused, each animation jumps to its end
        // Six 100 × 100 views are attached so the animators run on laid-out views. v[4] is shared
        // by the first anti-animator and the scan.
        val v = List(6) { View(a).also { a.addContentView(it, ViewGroup.LayoutParams(100, 100)) } }
        val sets = listOf(getAntiAnimator1(v[0], v[4], 30f, 40f), getAntiAnimator2(v[1], 30f, 40f),
            getAntiAnimator3(v[2], 30f, 40f), getAntiAnimator4(v[3], 30f, 40f), getScanAnimator(v[4]))
        handStartAnim(v[5])
        fun state() = v.take(5).map { listOf(it.translationX, it.translationY, it.scaleX, it.alpha) }
        // Samples the scan's translation every 40 ms over 400 ms of clock time.
        val scan = (1..10).map { AppHarness.idle(40); v[4].translationY } // the scan moves its own height, 100 px
        assertTrue(sets.all { it.isRunning })
        // Mid-run, each anti view lies strictly inside its 30 × 40 travel, the shared view is
        // shrunk, and the scan has covered at least half of its 100 px.
        assertTrue(state().take(4).all { (x, y) -> x in 1f..29f && y in 1f..39f } && v[4].scaleX < 1f && scan.max() in 50f..100f)
        sets.forEach { it.cancel() }
        val stopped = state()
        repeat(5) { AppHarness.idle(40) }
        // After cancel, 200 ms more clock leaves every sampled property where it stopped.
        assertTrue(sets.none { it.isStarted } && stopped == state())
        (v[5].parent as ViewGroup).removeView(v[5]) // the hand's screen is left mid-run: that run is its last
        AppHarness.idle(1500)
        // Once its view is detached, the hand stays at translation 0 for another 2 s, so it does
        // not start again.
        assertTrue((1..20).all { AppHarness.idle(100); v[5].translationX == 0f })
    }
}
