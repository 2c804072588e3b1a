package com.ralrazo.dstogkhv.tab.adapter

import com.ralrazo.bvoepatfgs.common.bean.CityNameBean
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The cities of one letter group inside SelectCityAdapter.
 */
class CityItemAdapter : MyBaseAdapter<CityNameBean>(R.layout.item_city_name) {
    override fun convert(holder: BaseViewHolder, item: CityNameBean) {
        holder.setText(R.id.tv_name, item.cityName)
    }
}
