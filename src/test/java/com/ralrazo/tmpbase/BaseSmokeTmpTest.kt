package com.ralrazo.tmpbase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.ralrazo.bvoepatfgs.common.ui.AboutUsActivity
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.common.widget.CustomTabItem
import com.ralrazo.bvoepatfgs.common.widget.FloatingView
import com.ralrazo.bvoepatfgs.common.widget.HeadView
import com.ralrazo.bvoepatfgs.common.widget.MyProgressView
import com.ralrazo.dstogkhv.dialog.AddTypeDialogFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseSmokeTmpTest {
    @Test
    fun all() {
        val a = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("关于我们", a.getMBaseBinding().commonBar.tvTitle.text.toString())
        println("about texts: " + a.mBindViewText())
        val d = a.showLoadingDialog()
        assertTrue(d.isShowing)
        a.dismissDialog()
        assertFalse(d.isShowing)

        var n = 0
        val v = View(a)
        v singleClick { n++ }
        v.performClick(); v.performClick()
        assertEquals(1, n)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        v.performClick()
        assertEquals(2, n)

        val tab = CustomTabItem(a)
        val tv = tab.getChildAt(1) as TextView
        val c0 = tv.currentTextColor
        tab.isSelected = true
        assertNotEquals(c0, tv.currentTextColor)

        val hv = HeadView(a)
        var back = false
        hv.setLeftClick { back = true }
        hv.getChildAt(0).performClick()
        assertTrue(back)

        val p = MyProgressView(a)
        var ended = false
        p.setProgress(100, 1000, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) { ended = true }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertTrue(ended)

        val f = FloatingView(a)
        f.initFloating(a); f.setHeightDistance(8); f.startMove()
        val an = FloatingView::class.java.getDeclaredField("animator").apply { isAccessible = true }.get(f) as android.animation.ValueAnimator
        val sb = StringBuilder("after start: started=" + an.isStarted + " rc=" + an.repeatCount + " dur=" + an.duration + "\n")
        for (i in 1..10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); sb.append("t" + i + " ty=" + f.translationY + " st=" + an.isStarted + "\n") }
        java.io.File("/tmp/base_dbg2.txt").writeText(sb.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        java.io.File("/tmp/base_dbg.txt").writeText("ty=" + f.translationY + " dp8=" + com.blankj.utilcode.util.SizeUtils.dp2px(8f) + " fin=" + a.isFinishing + " scale=" + android.animation.ValueAnimator.getDurationScale() + " anim=" + (FloatingView::class.java.getDeclaredField("animator").apply { isAccessible = true }.get(f) as android.animation.ValueAnimator?)?.let { "run=" + it.isRunning + " started=" + it.isStarted + " frac=" + it.animatedFraction + " val=" + it.animatedValue })
        assertTrue(f.translationY < 0f)
        f.stopViewMove()

        AddTypeDialogFragment.show(a.supportFragmentManager, object : AddTypeDialogFragment.CallBack {
            override fun onOpen(height: String) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val df = a.supportFragmentManager.findFragmentByTag("AddTypeDialogFragment") as androidx.fragment.app.DialogFragment
        println("df=" + df + " dialog=" + df.dialog + " showing=" + df.dialog?.isShowing + " view=" + df.view + " latest=" + ShadowDialog.getLatestDialog())
        assertTrue(df.dialog!!.isShowing)

        a.getMBaseBinding().commonBar.btnBack.performClick()
        assertTrue(a.isFinishing)
    }

    private fun AboutUsActivity.mBindViewText() = getMBindView().root.let { (it as? android.view.ViewGroup)?.childCount }
}
