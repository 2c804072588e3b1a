package com.ralrazo.dstogkhv.tab.adapter

import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Hot-city grid; only the city name is shown, the code stays in the item for the click handler.
 */
class HotCityAdapter : MyBaseAdapter<HomeToolsBean>(R.layout.item_hot_city) {
    override fun convert(holder: BaseViewHolder, item: HomeToolsBean) {
        holder.setText(R.id.tv_name, item.title)
    }
}
