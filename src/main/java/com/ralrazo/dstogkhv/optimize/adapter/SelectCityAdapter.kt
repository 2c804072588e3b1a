/*
 * Renders one row per letter group, each holding a nested list of that group's cities. A tapped
 * city's code and name go to the single listener set through setOnPosListener.
 */
package com.ralrazo.dstogkhv.optimize.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.bvoepatfgs.common.bean.CityNameBean
import com.ralrazo.bvoepatfgs.common.bean.LetterData
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.tab.adapter.CityItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectCityAdapter : MyBaseAdapter<LetterData>(R.layout.item_city_select) {

    private var onListener: onClickListener? = null
    private var mCityAdapter: CityItemAdapter? = null

    override fun convert(holder: BaseViewHolder, item: LetterData) {
        super.convert(holder, item)

        val ry = holder.getView<RecyclerView>(R.id.ry_item)
        holder.setText(R.id.tv_title, item.letter)

        // Vertical scrolling is turned off so the inner list does not scroll inside the outer one.
        object : LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.apply {
            ry.layoutManager = this
        }

        // A new CityItemAdapter is made on every bind, so mCityAdapter keeps only the most
        // recently bound row's adapter.
        mCityAdapter = CityItemAdapter().apply {
            ry.adapter = this
        }

        mCityAdapter?.setList(item.list)
        // Clicks made before a listener is set are dropped. The inner adapter's items are cast to
        // CityNameBean.
        mCityAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CityNameBean
            onListener?.onClick(bean.cityCode, bean.cityName)
        }
    }


    fun setOnPosListener(onClickListener: onClickListener) {
        this.onListener = onClickListener
    }

    fun interface onClickListener {
        fun onClick(cityCode: String, cityName: String)
    }
}
