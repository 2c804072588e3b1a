package com.ralrazo.misc

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.TrafficStats
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.utils.WeatherPermissionUtils
import com.ralrazo.dstogkhv.OptimizeViewModel
import com.ralrazo.dstogkhv.R.drawable as D
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.optimize.*
import com.ralrazo.dstogkhv.tab.HomeFragment
import com.ralrazo.dstogkhv.utils.WeatherUtils
import com.ralrazo.eratdflkb.WeatherIndexChartView
import com.ralrazo.stubserver.StubServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Issue 13 jobs 4-5: weather and Wi-Fi helpers. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    private val a by lazy { AppHarness.launch(OptimizeActivity::class.java) }

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
    }

    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun weatherUtilsMapKeysAirWeekdaysAndUvBands() {
        assertEquals(listOf(D.home_qing, D.home_shanchen, D.home_yun, D.home_yun),
            listOf("qing", "shachen", "", "x").map { WeatherUtils.homeWeather(it) })
        assertEquals(listOf(D.weather_yint, D.weather_bingb, D.weather_duoy, D.weather_duoy),
            listOf("yin", "bingbao", null, "x").map { WeatherUtils.weather(it) })
        assertEquals(listOf(D.shape_oval_kqzl, D.shape_oval_kqzl_min, D.shape_oval_kqzl_cha),
            listOf("优", "良", "轻度污染").map { WeatherUtils.weatherKqzlBg(it) })
        assertEquals(listOf("周一", "周六", "周日", "周日"), listOf("1", "6", "7", "0").map { WeatherUtils.getDayOfWeek(it) })
        assertEquals(listOf("微弱", "较弱", "较弱", "较强", "较强", "很强", "很强"),
            listOf(2, 3, 5, 6, 7, 8, 11).map { WeatherUtils.uvIndex(it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chartDrawsItsPointAndCurve() {
        val v = WeatherIndexChartView(a)
        fun draw() = Bitmap.createBitmap(100, 66, Bitmap.Config.ARGB_8888).also {
            v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(66, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, 100, 66)
            v.draw(Canvas(it))
        }
        assertEquals(Color.TRANSPARENT, draw().getPixel(50, 33))
        v.setData(1f, 9f, 5f, 9f, 12f, 54f, true, 3, 5, 2, Color.BLUE, Color.WHITE, Color.RED, false)
        val bmp = draw()
        assertEquals(Color.BLUE, bmp.getPixel(50, 33)) // value 5 of 1..9 sits halfway down 12..54
        assertEquals(Color.WHITE, bmp.getPixel(50, 29))
        assertTrue((51 until 100).any { x -> (0 until 33).any { y -> bmp.getPixel(x, y) == Color.RED } })
    }

    @Test
    fun wifiListPermissionRunsTheBlockWhenGrantedAndOpensSettingsFromTheThirdRefusal() {
        val app = shadowOf(a.application)
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + a.packageName))
        shadowOf(a.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        val tip = View(a)
        var ran = 0
        val settingsOpened = (1..4).map {
            WeatherPermissionUtils.getWiFiListPermission(a, tip) { ran++ }
            val asking = AppHarness.follow(AppHarness.nextStarted()!!)
            val req = shadowOf(asking).lastRequestedPermission
            asking.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            AppHarness.idle(100)
            app.nextStartedActivity?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        assertEquals(listOf(false, false, true, true), settingsOpened)
        assertEquals(0 to View.GONE, ran to tip.visibility)
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        WeatherPermissionUtils.getWiFiListPermission(a, tip) { ran++ }
        assertEquals(1, ran)
    }

    @Implements(TrafficStats::class)
    class Counters {
        companion object {
            var rx = 0L
            @JvmStatic @Implementation fun getUidRxBytes(uid: Int) = rx
            @JvmStatic @Implementation fun getTotalRxBytes() = rx
        }
    }

    @Test
    @Config(shadows = [Counters::class], instrumentedPackages = ["com.ralrazo.dstogkhv.optimize"])
    fun netSpeedIsMbitPerSecondFromTheCounters() {
        Counters.rx = 1L shl 30
        WifiSpeedUtil.getNetSpeed(a)
        Counters.rx += 512 * 1024 // 512 KB in 2 s: 256 KB/s
        AppHarness.idle(2000)
        assertEquals(2.0, WifiSpeedUtil.getNetSpeed(a)!!, 0.0)
    }

    @Test
    fun wifiAnimatorsStartAndCanBeCancelled() {
        val v = List(5) { View(a).also { a.addContentView(it, ViewGroup.LayoutParams(100, 100)) } }
        val sets = listOf(getAntiAnimator1(v[0], v[4], 30f, 40f), getAntiAnimator2(v[1], 30f, 40f),
            getAntiAnimator3(v[2], 30f, 40f), getAntiAnimator4(v[3], 30f, 40f), getScanAnimator(v[4]))
        AppHarness.idle(200)
        assertTrue(sets.joinToString { "${it.isStarted}/${it.isRunning}/${it.childAnimations.size}" } + v.joinToString { "${it.translationX},${it.translationY},${it.scaleX},${it.alpha},${it.isAttachedToWindow}" } + " ds=" + android.animation.ValueAnimator.getDurationScale(), sets.all { it.isRunning })
        assertTrue(v.joinToString { "${it.translationX},${it.translationY},${it.scaleX},${it.alpha}" } + " ds=" + android.animation.ValueAnimator.getDurationScale(), v.take(4).all { it.translationX > 0f && it.translationY > 0f } && v[4].scaleX < 1f)
        sets.forEach { it.cancel() }
        assertTrue(sets.none { it.isStarted })
    }

    @Test
    fun wifiPreDataPublishesTheServersAnswer() {
        val main = AppHarness.launch(TaskMainActivity::class.java)
        login(main)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val vm = ViewModelProvider(home)[OptimizeViewModel::class.java]
        vm.getWifiPreData()
        assertTrue(AppHarness.idleUntil { vm.wifiPreData.value != null })
        assertTrue(vm.wifiPreData.value!!.isInformationFlow)
    }
}
