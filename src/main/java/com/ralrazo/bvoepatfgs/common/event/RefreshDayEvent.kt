package com.ralrazo.bvoepatfgs.common.event

/**
 * 日程变更，刷新该日期
 */
class RefreshDayEvent(val selectDate: String)
