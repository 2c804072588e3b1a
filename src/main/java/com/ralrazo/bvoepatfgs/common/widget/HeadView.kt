package com.ralrazo.bvoepatfgs.common.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrazo.bvoepatfgs.common.utils.kt.dp
import com.ralrazo.bvoepatfgs.common.utils.kt.parseColor

/**
 * 页面顶部标题栏：左侧返回，中间标题（初始标题取布局里的 android:text）
 */
class HeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvBack: TextView
    private val tvTitle: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = 48.dp
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val title = a.getText(0)
        a.recycle()

        tvBack = backText()
        tvTitle = TextView(context).apply {
            text = title
            textSize = 17f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(parseColor("#333333"))
            gravity = Gravity.CENTER
            maxLines = 1
        }
        addView(tvBack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // 右侧占位，与返回键同宽，让标题居中
        addView(backText().apply { visibility = View.INVISIBLE },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    private fun backText() = TextView(context).apply {
        text = "‹ 返回"
        textSize = 15f
        setTextColor(parseColor("#333333"))
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dp, 0, 12.dp, 0)
    }

    fun setLeftClick(block: () -> Unit) {
        tvBack.setOnClickListener { block() }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }
}
