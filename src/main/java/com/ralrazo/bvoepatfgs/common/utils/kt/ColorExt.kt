package com.ralrazo.bvoepatfgs.common.utils.kt

import android.graphics.Color

/** "#RRGGBB" / "#AARRGGBB" 转颜色值 */
fun parseColor(color: String): Int = Color.parseColor(color)
