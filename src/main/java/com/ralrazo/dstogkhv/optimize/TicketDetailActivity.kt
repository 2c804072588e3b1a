/*
 * Shows one train's details and its per-seat fare list. The start() helper packs the ticket bean,
 * station names and date into the intent. initView unpacks them, fills the header views, asks the
 * address view model for prices and shows ads. initLiveData turns each price result into adapter
 * rows with a seat name and an availability label. The injected ad helpers are released in
 * onDestroy.
 */
package com.ralrazo.dstogkhv.optimize

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.activity.viewModels
import com.blankj.utilcode.util.SpanUtils
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.bean.PriceInfoList
import com.ralrazo.bvoepatfgs.common.bean.TicketListBean
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.initLinearRecycler
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivityTicketDetailBinding
import com.ralrazo.dstogkhv.tab.adapter.TicketDetailAdapter
import com.ralrazo.weather_new_three_module.address.AddressViewModel
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class TicketDetailActivity : Hilt_TicketDetailActivity<ActivityTicketDetailBinding>() {
    private var ticketBean: TicketListBean? = null
    /**
     * Created lazily on first use, which is initLinearRecycler in initView; the price observer
     * later replaces its rows.
     */
    private val mAdapter: TicketDetailAdapter by lazy {
        TicketDetailAdapter()
    }
    private val addressViewModel: AddressViewModel by viewModels()
    private var fromStation=""
    private var toStation=""
    private var selectDate= ""

    override fun setLayout(): Int {
        return R.layout.activity_ticket_detail
    }

    private fun showFullAd(){
        // Loads a feed ad into flAdContainer, then requests a full-screen ad; the callbacks only
        // forward to their defaults, and closeFullAd does nothing.
        feedAdUtils.showOtherSimpleFeed(
            this@TicketDetailActivity, mBindView.flAdContainer,
            "wifiThirdTab"
        )
        fullAdUtils.showFullAd(
            0, this@TicketDetailActivity, "", "wifiTaskMain",
            object : FullCallBack {
                override fun loadFullFail() {
                    super.loadFullFail()
                }

                override fun closeFullAd() {
                }

                override fun showFullSuccess(showType: String?) {
                    super.showFullSuccess(showType)
                }
            })
    }

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        // Android 13 and above use the typed getParcelableExtra overload; older versions fall back
        // to the untyped one.
        ticketBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ticketBean",
                TicketListBean::class.java
            )
        } else {
            intent.getParcelableExtra("ticketBean")
        }
        // A missing extra turns into the text "null" through the string template, not an empty
        // string, so these three fields are never empty.
        fromStation = "${intent.getStringExtra("fromStation")}"
        toStation = "${intent.getStringExtra("toStation")}"
        selectDate = "${intent.getStringExtra("selectDate")}"
        with(mBindView.ryTicket) {
            initLinearRecycler(mAdapter)
        }
        // The header and the price request only run when a bean was parsed; without one, nothing
        // here asks for prices.
        ticketBean?.apply {
            mBindView.tvStartTime.text=startTime
            mBindView.tvStartCity.text=startStation
            mBindView.tvEndTime.text=endTime
            mBindView.tvEndCity.text=endStation
            mBindView.tvName.text=trainCode
            mBindView.tvTime.text=totalTime
            addressViewModel.getPriceInfo(fromStation, toStation, selectDate, trainNo, seatType, fromStationNo, toStationNo,showLoadingDialog())
        }
        // selectDate needs at least three dash-separated parts: index 1 is shown as the month and
        // index 2 as the day, so "y-m-d" becomes m月d日 plus the weekday; fewer parts throw
        // IndexOutOfBoundsException.
        val list=selectDate.split("-")
        mBindView.tvDate.text = list[1] + "月" + list[2] + "日 " + DateUtils.getDayOfWeekZj(selectDate)
        with(mBindView.tvTip) {
            text = SpanUtils.with(null)
                .append("注意:")
                .setForegroundColor(Color.parseColor("#FF2828"))
                .append("票价为预估价格，票量为预估数量，请以实际购买为准")
                .create()
        }
        showFullAd()
    }

    override fun initRequest() {

    }

    override fun initLiveData() {
        // Each emission rebuilds the list from scratch and replaces the adapter contents, so
        // repeated results never duplicate rows; a null result gives an empty list.
        addressViewModel.getPriceInfo().observe(this) {
            val list = ArrayList<PriceInfoList>()
            it?.apply {
                // A row is added only for a non-null price field, in this fixed order.
                // Availability compares the bean's count with "0": any other value, including a
                // null bean or a null field, shows 有票.
                WZ?.apply {
                    list.add(PriceInfoList(this, "无座",if (ticketBean?.wuzuo !="0")  "有票"  else "无票"))
                }
                M?.apply {
                    list.add(PriceInfoList(this, "一等座",if (ticketBean?.yideng !="0")  "有票"  else "无票"))
                }
                O?.apply {
                    list.add(PriceInfoList(this, "二等座", if (ticketBean?.erdeng !="0")  "有票"  else "无票"))
                }
                A1?.apply {
                    list.add(PriceInfoList(this, "硬座",if (ticketBean?.yingzuo !="0")  "有票"  else "无票"))
                }
                A2?.apply {
                    list.add(PriceInfoList(this, "软座", if (ticketBean?.ruanzuo !="0")  "有票"  else "无票"))
                }
                A3?.apply {
                    list.add(PriceInfoList(this, "硬卧",if (ticketBean?.yingwo !="0")  "有票"  else "无票"))
                }
                A4?.apply {
                    list.add(PriceInfoList(this, "软卧一等卧",if (ticketBean?.ruanwo !="0")  "有票"  else "无票"))
                }
                // Both soft sleeper rows read the same ruanwo count, so they always share one
                // availability label.
                A6?.apply {
                    list.add(PriceInfoList(this, "高级软卧",if (ticketBean?.ruanwo !="0")  "有票"  else "无票"))
                }
                A9?.apply {
                    // This is the same rule written the other way round: only exactly "0" gives
                    // 无票.
                    list.add(PriceInfoList(this, "商务座",if (ticketBean?.shangwu =="0") "无票" else "有票"))
                }
            }
            mAdapter.setList(list)
        }
    }

    override fun initClick() {
        // The header's left action closes the screen.
        mBindView.hv.setLeftClick {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both ad helpers after the base class's teardown.
        feedAdUtils.onDestroy()
        fullAdUtils.onDestroy()
    }

    companion object {
        /**
         * The extra keys must match the ones read in initView; the ticket bean travels as a
         * Parcelable extra.
         */
        fun start(context: Context, ticketBean:TicketListBean,fromStation:String,toStation:String,selectDate:String) {
            val starter = Intent(context, TicketDetailActivity::class.java)
            starter.putExtra("ticketBean",ticketBean)
            starter.putExtra("fromStation",fromStation)
            starter.putExtra("toStation",toStation)
            starter.putExtra("selectDate",selectDate)
            context.startActivity(starter)
        }
    }

    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    @Inject
    lateinit var fullAdUtils: FullAdUtils

}
