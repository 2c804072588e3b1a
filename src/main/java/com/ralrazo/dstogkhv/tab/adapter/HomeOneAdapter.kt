/*
 * Binds countdown entries with only a name, a date and a days-left label.
 */
package com.ralrazo.dstogkhv.tab.adapter

import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeOneAdapter : MyBaseAdapter<CalendarBean>(R.layout.item_home_tone) {
    /**
     * A spaceDays of 0 reads "今天" (today). Any other value n reads "还有n天", e.g. 2 gives "还有2天".
     */
    override fun convert(holder: BaseViewHolder, item: CalendarBean) {
        holder.setText(R.id.tv_name,item.name)
            .setText(R.id.tv_date,item.date)
            .setText(R.id.tv_day,if (item.spaceDays == 0) "今天" else "还有${item.spaceDays}天")
    }
}
