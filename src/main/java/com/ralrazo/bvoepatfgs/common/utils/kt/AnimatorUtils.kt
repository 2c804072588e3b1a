/*
 * Builds ObjectAnimators on a view's alpha or scale property. They are neither started nor given a
 * duration, so the caller configures and starts each one.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import android.animation.ObjectAnimator
import android.view.View

object AnimatorUtils {

    /** 透明度 1 → 0 */
    fun setAlphaGoneAnim(v: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
    }

    /** 横向缩放到 to 再回到 1 */
    fun getScaleXBackAnim(v: View, to: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(v, "scaleX", 1f, to, 1f)
    }

    /** 纵向缩放到 to 再回到 1 */
    fun getScaleBackYAnim(v: View, to: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(v, "scaleY", 1f, to, 1f)
    }
}
