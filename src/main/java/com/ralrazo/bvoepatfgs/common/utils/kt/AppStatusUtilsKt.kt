package com.ralrazo.bvoepatfgs.common.utils.kt

/**
 * 审核模式，由初始化接口保存在 "isAudit"
 */
fun isAudit(): Boolean = getMMKVBool("isAudit")

/**
 * 少广告模式，由初始化接口保存在 "is_less_ad"
 */
fun isLessAdMode(): Boolean = getMMKVBool("is_less_ad")

/**
 * 今天已展示添加小组件提示的次数，按天计数
 */
fun getAppWidgetEveryShowTime(): Int = getMMKVInt("app_widget_every_show_" + getCurrentDay())
