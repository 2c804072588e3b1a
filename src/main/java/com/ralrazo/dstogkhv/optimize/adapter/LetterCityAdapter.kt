/*
 * Shows letters in a list with one highlighted row (white text on bg_city_letter) and the rest in
 * grey on a transparent background; currentPosition decides the highlight.
 */
package com.ralrazo.dstogkhv.optimize.adapter

import android.graphics.Color
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LetterCityAdapter : MyBaseAdapter<String>(R.layout.item_city_letter) {
    private var currentPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        // This is compared against layoutPosition. currentPosition starts at 0, so the first row
        // is highlighted until setCurrentPosition is called.
        if (currentPosition == holder.layoutPosition) {
            holder.setBackgroundResource(R.id.item_car_letter_tv,R.drawable.bg_city_letter)
            holder.setTextColor(R.id.item_car_letter_tv, Color.parseColor("#ffffff"))
        } else {
            holder.setBackgroundResource(R.id.item_car_letter_tv,R.color.app_color_transparent)
            holder.setTextColor(R.id.item_car_letter_tv, Color.parseColor("#999999"))
        }
        holder.setText(R.id.item_car_letter_tv, item)
    }

    fun setCurrentPosition(position: Int) {
        this.currentPosition = position
        // Every row is rebound, so the old highlight is cleared as well as the new one drawn.
        notifyDataSetChanged()
    }
}
