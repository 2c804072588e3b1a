package com.ralrazo

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app as a person starts it, under Robolectric as its host.
 * Starts the stub server, launches the manifest's launcher activity, agrees to the privacy dialog and
 * prints each screen it reaches (visible texts, screenshot under target/screenshots) up to the main
 * screen. Not part of the test run (surefire excludes it); no assertions.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // Reset before anything starts, so the router and event bus belong to this run only.
        AppHarness.resetGlobals()
        println("stub server at " + AppHarness.startServer())
        var step = 0
        // Screens are numbered from 1 in the order reached. The main screen is printed again, with
        // the next number, after 2 s of idling.
        val main = AppHarness.startApp { show(it, ++step) }
        AppHarness.idle(2000)
        show(main, ++step)
    }

    private fun dialogs(activity: Activity): List<DialogFragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.filter { it.dialog?.isShowing == true } ?: emptyList()

    private fun show(activity: Activity, step: Int) {
        println("== screen $step: ${activity.javaClass.simpleName}")
        println(AppHarness.texts(activity.window.decorView).joinToString(" | "))
        dialogs(activity).forEach {
            println("-- dialog ${it.javaClass.simpleName}: " +
                    AppHarness.texts(it.requireDialog().window!!.decorView).joinToString(" | "))
        }
        println("screenshot " + AppHarness.screenshot(activity, "start-$step-${activity.javaClass.simpleName}").absolutePath)
    }
}
