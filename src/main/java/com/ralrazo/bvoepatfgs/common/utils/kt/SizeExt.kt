package com.ralrazo.bvoepatfgs.common.utils.kt

import com.blankj.utilcode.util.SizeUtils

/** dp 转 px */
val Int.dp: Int
    get() = SizeUtils.dp2px(this.toFloat())
