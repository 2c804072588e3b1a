package com.ralrazo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * What the host does for the app under Robolectric: a fresh stub server, router and event bus for each
 * run, the main looper driven in small steps, started activities brought up, texts read, screenshots.
 */
object AppHarness {

    fun startServer(): String {
        val url = StubServer.start(0)
        // Published as the system property app.baseUrl, so a server started afresh for each run is
        // the one used.
        System.setProperty("app.baseUrl", url)
        return url
    }

    /** ARouter and EventBus keep process-wide state from an earlier test's app: start both afresh for this one. */
    fun resetGlobals() {
        for (cls in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            // Both the public class and its inner _ARouter keep a hasInit flag. Both are cleared
            // before init runs again for this application.
            cls.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        ARouter.init(ApplicationProvider.getApplicationContext())
        // With defaultInstance cleared, EventBus.getDefault() builds a new bus. Subscribers and
        // sticky events, such as TTInitCallBackEvent, from earlier tests are dropped.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Runs the main looper in 50 ms steps (network answers arrive meanwhile) until [done] or the timeout. */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            // A short real sleep lets background threads, such as network answers, make progress
            // between looper steps.
            Thread.sleep(10)
        }
        // One last check after the timeout, so a condition met during the final step still counts.
        return done()
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The next activity the app asked to start, or null after [timeoutMs]. */
    fun nextStarted(timeoutMs: Long = 15_000): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each started activity is followed
        // only once.
        idleUntil(timeoutMs) { intent = app.nextStartedActivity; intent != null }
        return intent
    }

    /** Brings up the activity an intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): Activity =
        launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** The README's start: the launcher, 同意 on the privacy dialog, then each started screen up to the main screen. */
    fun startApp(onScreen: (Activity) -> Unit = {}): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var a = follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idle(500)
        onScreen(a)
        (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
            // Every dialog fragment on the first screen gets 同意 clicked. The !! fails the run if
            // one has no such text.
            find(it.requireDialog().window!!.decorView) { v -> v is TextView && v.text.toString() == "同意" }!!.performClick()
        }
        while (a !is TaskMainActivity) {
            // Stops when nothing more is started and returns the last screen reached, even if it
            // is not the main screen.
            a = follow(nextStarted() ?: break)
            idle(1000)
            onScreen(a)
        }
        return a
    }

    fun find(v: View, p: (View) -> Boolean): View? =
        if (p(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), p) } }

    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Hidden or gone views are skipped together with all their children.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        // maxOf keeps the bitmap at least 1×1, because createBitmap rejects a zero width or height
        // before layout.
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
