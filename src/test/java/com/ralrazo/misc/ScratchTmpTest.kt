package com.ralrazo.misc

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.animation.AnimationUtils
import com.ralrazo.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
class ScratchTmpTest {
    @Test
    fun t() {
        val sb = StringBuilder("mode=" + org.robolectric.shadows.ShadowLooper.looperMode() + " ds=" + ValueAnimator.getDurationScale() + "\n")
        val a = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        val v2 = View(a)
        fun st() = "up=${SystemClock.uptimeMillis()} anim=${AnimationUtils.currentAnimationTimeMillis()} nano=${System.nanoTime()/1000000} ft=${Choreographer.getInstance().frameTime}"
        sb.append(st() + "\n")
        val o = ObjectAnimator.ofFloat(v2, "translationX", 0f, 30f).apply { duration = 500; start() }
        sb.append("after start running=${o.isRunning} cpt=${o.currentPlayTime} tx=${v2.translationX} " + st() + "\n")
        for (i in 1..6) { AppHarness.idle(20); sb.append("t${i*20} ${o.isRunning} cpt=${o.currentPlayTime} tx2=${v2.translationX} " + st() + "\n") }
        java.io.File("/tmp/misc_anim.txt").writeText(sb.toString())
    }
}
