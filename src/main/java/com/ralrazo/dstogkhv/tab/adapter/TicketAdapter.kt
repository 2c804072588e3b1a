package com.ralrazo.dstogkhv.tab.adapter

import com.ralrazo.bvoepatfgs.common.bean.TicketListBean
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One train per row: times, stations, train code, duration and the remaining seats per class.
 */
class TicketAdapter : MyBaseAdapter<TicketListBean>(R.layout.item_ticket) {
    override fun convert(holder: BaseViewHolder, item: TicketListBean) {
        holder.setText(R.id.tv_start_time, item.startTime)
            .setText(R.id.tv_start_station, item.startStation)
            .setText(R.id.tv_end_time, item.endTime)
            .setText(R.id.tv_end_station, item.endStation)
            .setText(R.id.tv_train_code, item.trainCode)
            .setText(R.id.tv_total_time, item.totalTime)
            .setText(R.id.tv_seat, seatText(item))
    }

    /**
     * A class with no count (null or empty) is not sold on this train and is left out; "0" shows
     * as 无, any other count as it is.
     */
    private fun seatText(item: TicketListBean): String {
        return listOf(
            "商务座" to item.shangwu,
            "一等座" to item.yideng,
            "二等座" to item.erdeng,
            "软卧" to item.ruanwo,
            "硬卧" to item.yingwo,
            "软座" to item.ruanzuo,
            "硬座" to item.yingzuo,
            "无座" to item.wuzuo
        ).filter { !it.second.isNullOrEmpty() }
            .joinToString("  ") { "${it.first}:${if (it.second == "0") "无" else it.second}" }
    }
}
