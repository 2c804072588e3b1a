package com.ralrazo.dstogkhv.tab.adapter

import android.graphics.Color
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Date tabs above the ticket list. Only the row at curPos is highlighted; it starts at row 0,
 * which is today in getTicketTimeList.
 */
class TicketTopAdapter : MyBaseAdapter<HomeToolsBean>(R.layout.item_ticket_top) {
    private var curPos = 0

    override fun convert(holder: BaseViewHolder, item: HomeToolsBean) {
        val selected = curPos == holder.layoutPosition
        val color = Color.parseColor(if (selected) "#A15A13" else "#333333")
        // title is yyyy-MM-dd; the tab shows MM-dd.
        holder.setText(R.id.tv_date, item.title.substring(item.title.indexOf("-") + 1))
            .setText(R.id.tv_week, item.subTitle)
            .setTextColor(R.id.tv_date, color)
            .setTextColor(R.id.tv_week, color)
            .setVisible(R.id.v_line, selected)
    }

    /**
     * Redraws every row, because both the old and the new highlighted tabs have to change.
     */
    fun setCurPos(position: Int) {
        this.curPos = position
        notifyDataSetChanged()
    }
}
