/*
 * Binds countdown entries with a name, a date, a days-left label and an image loaded from a URL.
 * It has no ad rows.
 */
package com.ralrazo.dstogkhv.tab.adapter

import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.bvoepatfgs.common.utils.kt.loadImageUrl
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeJqAdapter : MyBaseAdapter<CalendarBean>(R.layout.item_home_tone) {
    override fun convert(holder: BaseViewHolder, item: CalendarBean) {
        // A spaceDays of 0 shows "今天" (today), and 7 shows "还有7天". The item_view is hidden and the
        // icon is shown for the image.
        holder.setText(R.id.tv_name,item.name)
            .setText(R.id.tv_date,item.date)
            .setText(R.id.tv_day,if (item.spaceDays == 0) "今天" else "还有${item.spaceDays}天")
            .setGone(R.id.item_view,true)
            .setGone(R.id.item_icon,false)
        // The image comes from item.imgUrl.
        loadImageUrl(holder.getView(R.id.item_icon),item.imgUrl)
    }
}
