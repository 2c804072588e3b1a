/*
 * Implements Animation.AnimationListener with empty bodies, so open subclasses override only the
 * callbacks they need.
 */
package com.ralrazo.dstogkhv.optimize

import android.view.animation.Animation

open class AnimatorCallBack : Animation.AnimationListener {
    override fun onAnimationStart(p0: Animation) {
    }

    override fun onAnimationEnd(p0: Animation) {
    }

    override fun onAnimationRepeat(p0: Animation) {
    }
}
