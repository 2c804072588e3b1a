/*
 * Binds CalendarBean rows that are either feed ad slots or countdown entries. A row whose date
 * equals the marker "信息流广告" (feed ad) hides the entry view and loads an ad into its container. Any
 * other row shows a name, a date, a days-left label and an image.
 */
package com.ralrazo.dstogkhv.tab.adapter

import android.app.Activity
import android.widget.FrameLayout
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.bvoepatfgs.common.utils.kt.loadImageUrl
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CountJqAdapter(
    private val mFeedAdUtils: FeedAdUtils,
    private val mActivity: Activity)
    : MyBaseAdapter<CalendarBean>(R.layout.item_home_tone) {
    override fun convert(holder: BaseViewHolder, item: CalendarBean) {
        // Each holder is kept from being recycled, so a container that received an ad is never
        // rebound to a normal entry.
        holder.setIsRecyclable(false)

        // The date field doubles as the marker for ad slots, so an entry whose real date matched
        // the marker would be shown as an ad.
        if (item.date == "信息流广告"){
            holder.setGone(R.id.bg_view,true)
                .setGone(R.id.fl_ad_container,false)
            showFeedAd(holder.getView<FrameLayout>(R.id.fl_ad_container))
        }else{
            holder.setGone(R.id.bg_view,false)
                .setGone(R.id.fl_ad_container,true)
            // A spaceDays of 0 shows "今天" (today), and 5 shows "还有5天" (5 days left).
            holder.setText(R.id.tv_name,item.name)
                .setText(R.id.tv_date,item.date)
                .setText(R.id.tv_day,if (item.spaceDays == 0) "今天" else "还有${item.spaceDays}天")
                .setGone(R.id.item_view,true)
                .setGone(R.id.item_icon,false)
            // The image is loaded from item.imgUrl into the icon that the previous call made
            // visible.
            loadImageUrl(holder.getView(R.id.item_icon),item.imgUrl)

        }
    }
    /**
     * Uses the activity given to the constructor and the same placement key as the profile tab.
     */
    private fun showFeedAd(view:FrameLayout){

        mFeedAdUtils.showOtherSimpleFeed(
            mActivity,
            view,
            "wifiThirdTab"
        )

    }

}
