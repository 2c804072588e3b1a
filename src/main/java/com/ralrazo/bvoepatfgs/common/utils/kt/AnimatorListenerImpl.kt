/*
 * Gives an open Animator.AnimatorListener whose four callbacks do nothing, so a subclass overrides
 * only the animation events it needs.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import android.animation.Animator

/**
 * 空实现的动画监听器，子类按需覆写
 */
open class AnimatorListenerImpl : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {
    }
}
