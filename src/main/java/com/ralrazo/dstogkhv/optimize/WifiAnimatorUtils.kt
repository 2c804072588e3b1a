/*
 * Builds and at once starts looping view animations: four move-and-fade sets, a vertical scan
 * sweep and a repeating hand gesture. The getAntiAnimator functions share the private translation
 * helpers and the AnimatorUtils animators. They give every child an infinite repeat and return the
 * running set, which stops only when the caller cancels or ends it. handStartAnim loops by calling
 * itself.
 */
package com.ralrazo.dstogkhv.optimize

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.SizeUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.AnimatorUtils

/**
 * Moves v1 by (moveX1, moveY1) while running the setAlphaGoneAnim animator on it, and runs the
 * 0.8f scale animators on v5. In the default restart mode, each cycle jumps back to translation 0.
 */
fun getAntiAnimator1(
    v1: View,
    v5: View,
    moveX1: Float,
    moveY1: Float
): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v1, moveX1)).with(getTranslationY(v1, moveY1))
        .with(AnimatorUtils.setAlphaGoneAnim(v1).apply {
            this.repeatCount = ObjectAnimator.INFINITE
        }).with(AnimatorUtils.getScaleXBackAnim(v5, 0.8f).apply {
            this.repeatCount = ObjectAnimator.INFINITE

        }).with(AnimatorUtils.getScaleBackYAnim(v5, 0.8f).apply {
            this.repeatCount = ObjectAnimator.INFINITE

        })
    // AnimatorSet.setDuration applies to every child, so each AnimatorUtils animator also takes
    // 500 ms per cycle, whatever its own duration.
    animatorSet.setDuration(500)
    animatorSet.start()
    return animatorSet
}


fun getAntiAnimator2(v2: View, moveX2: Float, moveY2: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v2, moveX2)).with(getTranslationY(v2, moveY2))
        .with(AnimatorUtils.setAlphaGoneAnim(v2).apply {
            this.repeatCount = ObjectAnimator.INFINITE
        })
    animatorSet.setDuration(500)
    // Setting the interpolator on the set replaces each child's own; getAntiAnimator1 and
    // getAntiAnimator4 keep the children as built.
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.start()
    return animatorSet
}

fun getAntiAnimator3(v3: View, moveX3: Float, moveY3: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v3, moveX3)).with(getTranslationY(v3, moveY3))
        .with(AnimatorUtils.setAlphaGoneAnim(v3).apply {
            this.repeatCount = ObjectAnimator.INFINITE
        })
    animatorSet.setDuration(500)
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.start()
    return animatorSet
}

fun getAntiAnimator4(v4: View, moveX4: Float, moveY4: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v4, moveX4)).with(getTranslationY(v4, moveY4))
        .with(AnimatorUtils.setAlphaGoneAnim(v4).apply {
            this.repeatCount = ObjectAnimator.INFINITE
        })
    animatorSet.setDuration(500)
    animatorSet.start()
    return animatorSet
}

/**
 * Starts from 0 rather than the current value, so any existing translation is dropped when the set
 * starts and on each repeat.
 */
private fun getTranslationX(view: View, end: Float): ObjectAnimator {
    return ObjectAnimator.ofFloat(view, "translationX", 0f, end).apply {
        this.repeatCount = ObjectAnimator.INFINITE
    }
}

private fun getTranslationY(view: View, end: Float): ObjectAnimator {
    return ObjectAnimator.ofFloat(view, "translationY", 0f, end).apply {
        this.repeatCount = ObjectAnimator.INFINITE
    }
}



fun getScanAnimator(
    aniView: View,
    isUp: Boolean = true,
    overturn: Boolean = false
): AnimatorSet {
    val animatorSet = AnimatorSet()
    // Posting waits until after layout, when height is measured; read earlier, it could be 0 and
    // the view would not move. The set is returned before this block fills and starts it.
    aniView.post {
        // 扫描
        val scanAnimator = ObjectAnimator.ofFloat(
            aniView,
            "translationY",
            0f,
            aniView.height.toFloat(),
            0f
        )
        scanAnimator.repeatCount = -1
        scanAnimator.duration = 1000
        scanAnimator.interpolator = LinearInterpolator()
        //翻转
        scanAnimator.addUpdateListener { animation ->
            aniView.rotation = if (animation.animatedFraction <= 0.5) {
                180f
            }else{
                0f
            }
        }

        animatorSet.play(scanAnimator)
        animatorSet.start()


    }
    return animatorSet
}


/**
 * The listener restarts the whole sequence when it ends, so this loops while the view is attached
 * to a window; once its screen is left, the run in progress is the last.
 */
fun handStartAnim(view: View) {
    view.translationX = SizeUtils.dp2px(46f).toFloat()
    view.translationY = SizeUtils.dp2px(46f).toFloat()
    // The pivot sits 0.7 of 46dp from the top-left: at density 3, 46dp is 138 px, so the view
    // swings around 96.6 px.
    view.pivotX = 0.7f * SizeUtils.dp2px(46f).toFloat()
    view.pivotY = 0.7f * SizeUtils.dp2px(46f).toFloat()

    val translationXAnim = ObjectAnimator.ofFloat(view, "translationX", 200f, 0f)
    val translationYAnim = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f)
    val rotationAnim =
        ObjectAnimator.ofFloat(view, "rotation", 0f, -20f, 0f, -20f, 0f)

    translationXAnim.duration = 1000
    translationYAnim.duration = 1000
    rotationAnim.duration = 800

    val animatorSet = AnimatorSet()
    // X and Y slide from 200 px to 0 together over 1000 ms. Then the rotation swings to -20
    // degrees and back twice in 800 ms, giving 1800 ms per run.
    animatorSet.play(translationXAnim)
        .with(translationYAnim)
        .before(rotationAnim)
    animatorSet.start()
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // Each pass builds a new set and new animators rather than reusing this one.
            if (view.isAttachedToWindow) handStartAnim(view)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })

}
