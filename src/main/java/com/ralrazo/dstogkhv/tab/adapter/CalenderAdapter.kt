/*
 * Binds a list of plain strings and highlights exactly one row, the one at curPos. setCurPos
 * changes the selection and redraws the whole list.
 */
package com.ralrazo.dstogkhv.tab.adapter

import android.graphics.Color
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CalenderAdapter : MyBaseAdapter<String>(R.layout.item_calender) {
    override fun convert(holder: BaseViewHolder, item: String) {

        holder.setText(R.id.tv_name, item)

        // The matching row gets the highlight background and white text. Every other row gets a
        // transparent background and brown text. curPos starts at 0, so the first row is
        // highlighted until setCurPos is called.
        if (holder.layoutPosition == curPos){
            holder.setBackgroundResource(R.id.bg_view, R.drawable.item_hl_sc)
                .setTextColor(R.id.tv_name, Color.parseColor("#ffffff"))
        }else{
            holder.setBackgroundResource(R.id.bg_view, R.drawable.v_transparent_bg)
                .setTextColor(R.id.tv_name, Color.parseColor("#A15A13"))
        }
    }

    private var curPos:Int=0
    /**
     * notifyDataSetChanged rebinds every row, so moving from 0 to 3 both clears row 0 and
     * highlights row 3.
     */
    fun setCurPos(pos:Int){
        curPos = pos
        notifyDataSetChanged()
    }
}
