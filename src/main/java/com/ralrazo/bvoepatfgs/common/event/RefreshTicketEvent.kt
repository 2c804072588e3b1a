package com.ralrazo.bvoepatfgs.common.event

/**
 * 车票日期变更
 */
class RefreshTicketEvent(val selectDate: String)
