package com.ralrazo.dstogkhv.tab.adapter

import android.graphics.Color
import com.ralrazo.bvoepatfgs.common.bean.PriceInfoList
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One row per priced seat class: name, price and 有票 / 无票.
 */
class TicketDetailAdapter : MyBaseAdapter<PriceInfoList>(R.layout.item_ticket_detail) {
    override fun convert(holder: BaseViewHolder, item: PriceInfoList) {
        holder.setText(R.id.tv_seat_name, item.seatName)
            .setText(R.id.tv_price, "¥${item.price}")
            .setText(R.id.tv_status, item.status)
            .setTextColor(
                R.id.tv_status,
                Color.parseColor(if (item.status == "有票") "#A15A13" else "#999999")
            )
    }
}
