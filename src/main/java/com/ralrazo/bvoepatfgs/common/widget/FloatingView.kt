package com.ralrazo.bvoepatfgs.common.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.ralrazo.bvoepatfgs.common.utils.kt.dp
import com.ralrazo.bvoepatfgs.common.utils.kt.parseColor
import java.lang.ref.WeakReference

/**
 * 悬浮小球：画一个小圆，startMove 后上下来回浮动
 */
class FloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = parseColor("#E0A15A13") }
    private var activityRef: WeakReference<Activity>? = null
    private var heightDistance = 8.dp
    private var animator: ObjectAnimator? = null

    /** 绑定所在页面；页面结束后不再浮动 */
    fun initFloating(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** 浮动幅度（dp） */
    fun setHeightDistance(distance: Int) {
        heightDistance = distance.dp
        initMove()
    }

    fun startMove() {
        val activity = activityRef?.get()
        if (activity != null && activity.isFinishing) return
        if (animator?.isStarted == true) {
            animator?.resume()
            return
        }
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -heightDistance.toFloat()).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /** 回到初始位置，下次 startMove 重新开始 */
    fun initMove() {
        animator?.cancel()
        animator = null
        translationY = 0f
    }

    fun stopViewMove() {
        animator?.pause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        initMove()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, r, paint)
    }
}
