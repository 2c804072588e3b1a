/*
 * Binds CalendarBean rows that are either feed ad slots or countdown entries, with no image. A row
 * whose date equals the marker "信息流广告" (feed ad) hides the entry view and shows an ad. Any other
 * row shows a name, a date and a days-left label.
 */
package com.ralrazo.dstogkhv.tab.adapter

import android.app.Activity
import android.widget.FrameLayout
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.utils.kt.MyBaseAdapter
import com.ralrazo.dstogkhv.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CountJrAdapter(
    private val mFeedAdUtils: FeedAdUtils,
    private val mActivity: Activity)
    : MyBaseAdapter<CalendarBean>(R.layout.item_home_tone) {
    override fun convert(holder: BaseViewHolder, item: CalendarBean) {
        // Holders are not recycled, so an ad container never ends up under a normal entry.
        holder.setIsRecyclable(false)

        // Only an exact match on the date text selects the ad branch.
        if (item.date == "信息流广告"){
            holder.setGone(R.id.bg_view,true)
                .setGone(R.id.fl_ad_container,false)
            showFeedAd(holder.getView<FrameLayout>(R.id.fl_ad_container))
        }else{
            holder.setGone(R.id.bg_view,false)
                .setGone(R.id.fl_ad_container,true)
            // A spaceDays of 0 shows "今天" (today), and 3 shows "还有3天" (3 days left).
            holder.setText(R.id.tv_name,item.name)
                .setText(R.id.tv_date,item.date)
                .setText(R.id.tv_day,if (item.spaceDays == 0) "今天" else "还有${item.spaceDays}天")
        }
    }
    /**
     * The ad uses the constructor's activity and the placement key "wifiThirdTab".
     */
    private fun showFeedAd(view:FrameLayout){
        mFeedAdUtils.showOtherSimpleFeed(
            mActivity,
            view,
            "wifiThirdTab"
        )
    }

}
