package com.ralrazo.bvoepatfgs.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrazo.bvoepatfgs.common.utils.kt.dp
import com.ralrazo.bvoepatfgs.common.utils.kt.parseColor

/**
 * 底部导航的一项：图标 + 文字（布局里的 android:text，可选 android:src），
 * 选中时图标和文字变为 #A15A13，未选中为 #999999。
 */
class CustomTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val stateColors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(parseColor("#A15A13"), parseColor("#999999"))
    )

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.src))
        val label = a.getText(0)
        val icon = a.getDrawable(1)
        a.recycle()

        // 没有给图标时画一个随选中状态变色的小圆点
        addView(ImageView(context).apply {
            if (icon != null) {
                setImageDrawable(icon)
                imageTintList = stateColors
            } else {
                setImageDrawable(GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(stateColors)
                })
            }
        }, LayoutParams(22.dp, 22.dp))
        addView(TextView(context).apply {
            text = label
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(stateColors)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = 2.dp
        })
    }
}
