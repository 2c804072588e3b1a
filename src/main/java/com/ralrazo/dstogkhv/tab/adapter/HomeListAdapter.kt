/*
 * Binds DayBean rows with a name, a date reformatted into Chinese year, month and day units, and a
 * description that is hidden when empty.
 */
package com.ralrazo.dstogkhv.tab.adapter

import android.text.TextUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.utils.DayBeanList
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeListAdapter : MyBaseAdapter<DayBeanList.DayBean>(R.layout.adapter_home_list) {
    override fun convert(holder: BaseViewHolder, item: DayBeanList.DayBean) {
        // The date is expected as three dash-separated parts, so "a-b-c" becomes "a年b月c日". The
        // parts are kept as written, and fewer than three parts throws an index error.
        val list = item.date.split("-")
        // tv_des is hidden whenever des is null or empty.
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_date, "${list[0]}年${list[1]}月${list[2]}日")
            .setText(R.id.tv_des, item.des)
            .setGone(R.id.tv_des, TextUtils.isEmpty(item.des))
    }

    private var curPos:Int=0
    fun setCurPos(pos:Int){
        curPos = pos
        notifyDataSetChanged()
    }
}
