/*
 * Shows a paged list of tickets between two stations for one date, with a horizontal strip of
 * dates above it. The route and date arrive as Intent extras from start and are copied into fields
 * in initView. getTicketData sends them with the current pageNo to AddressViewModel, and the
 * ticketList observer then replaces or appends rows. Choosing a date in the strip, receiving a
 * RefreshTicketEvent, or pulling to refresh resets pageNo to 1 before the request, while load-more
 * increments it. A full-screen ad is shown on open and after each date change.
 */
package com.ralrazo.dstogkhv.optimize

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.bean.TicketListBean
import com.ralrazo.bvoepatfgs.common.event.RefreshTicketEvent
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.initLinearRecycler
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivityTicketBinding
import com.ralrazo.dstogkhv.tab.adapter.HomeToolsBean
import com.ralrazo.dstogkhv.tab.adapter.TicketAdapter
import com.ralrazo.dstogkhv.tab.adapter.TicketTopAdapter
import com.ralrazo.dstogkhv.tab.adapter.getTicketTimeList
import com.ralrazo.weather_new_three_module.address.AddressViewModel
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class TicketActivity : Hilt_TicketActivity<ActivityTicketBinding>() {

    companion object {
        /**
         * Packs the arguments under the same extra keys that initView reads back, so a key renamed
         * on only one side silently falls back to the defaults.
         */
        fun start(
            context: Context,
            fromCity: String,
            toCity: String,
            fromStation: String,
            toStation: String,
            selectDate: String,
            isGd: Int
        ) {
            context.startActivity(
                Intent(
                    context, TicketActivity::class.java
                ).apply {
                    putExtra("fromCity", fromCity)
                    putExtra("toCity", toCity)
                    putExtra("fromStation", fromStation)
                    putExtra("toStation", toStation)
                    putExtra("selectDate", selectDate)
                    putExtra("isGd", isGd)
                })
        }
    }

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    /**
     * Read from the Intent and passed unchanged to getTicketList; it is 0 when the extra is
     * absent.
     */
    private var isGd = 0

    override fun setLayout(): Int {
        return R.layout.activity_ticket
    }


    private fun showFullAd() {
        fullAdUtils.showFullAd(
            0,
            this,
            "",
            "wifiTaskMain",
            object : FullCallBack {
                override fun closeFullAd() {

                }
            }
        )
    }

    private val mTopAdapter: TicketTopAdapter by lazy { TicketTopAdapter() }

    private val mAdapter: TicketAdapter by lazy { TicketAdapter() }


    /**
     * Entries for the top date strip; their titles are compared with selectDate to decide which
     * one to highlight.
     */
    private val homeToolsBeanList = getTicketTimeList()

    private val addressViewModel: AddressViewModel by viewModels()

    private var fromCity = ""
    private var toCity = ""
    private var fromStation = ""
    private var toStation = ""
    private var selectDate = ""
    /**
     * One-based page index; 1 means the next result replaces the list instead of extending it.
     */
    private var pageNo = 1
    private var pageSize = 10

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        EventBus.getDefault().register(this)
        // The string templates turn a missing extra into the text "null" rather than leaving the
        // field null.
        fromCity = "${intent.getStringExtra("fromCity")}"
        toCity = "${intent.getStringExtra("toCity")}"
        fromStation = "${intent.getStringExtra("fromStation")}"
        toStation = "${intent.getStringExtra("toStation")}"
        selectDate = "${intent.getStringExtra("selectDate")}"
        isGd = intent.getIntExtra("isGd", 0)
        mBindView?.ryTop?.run {
            val layoutManager = LinearLayoutManager(this@TicketActivity)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            this.layoutManager = layoutManager
            adapter = mTopAdapter
        }
        mBindView?.ryTicket?.initLinearRecycler(mAdapter)

        mTopAdapter.setList(homeToolsBeanList)
        mBindView?.hv?.setTitle("${fromCity}-${toCity}")

        //如果是今天，不需要处理
        if (selectDate != DateUtils.getCurrentTime_Today("yyyy-MM-dd")) {
            // Highlights and scrolls to the entry whose title equals selectDate; if no title
            // matches, no position is set here.
            homeToolsBeanList.forEachIndexed { index, homeToolsBean ->
                if (homeToolsBean.title == selectDate) {
                    mTopAdapter.setCurPos(index)
                    mBindView?.ryTop?.smoothScrollToPosition(index)
                }
            }
        }
        showFullAd()
    }

    override fun initRequest() {
        getTicketData()
    }

    override fun initLiveData() {
        addressViewModel.ticketList.observe(this) {
            // Both indicators are stopped on every response, because this one observer serves
            // refresh and load-more alike.
            mBindView?.srlLayout?.finishRefresh()
            mBindView?.srlLayout?.finishLoadMore()
            // For the first page, drop the old rows and turn load-more back on, since an earlier
            // short page may have turned it off.
            if (pageNo == 1) {
                ticketListBeans.clear()
                mBindView?.srlLayout?.setEnableLoadMore(true)
            }

            // A page shorter than 10 is treated as the last one. For example, 23 results arrive as
            // 10, 10 and 3, and the third page disables load-more. The literal matches pageSize.
            if (it.size < 10) {
                mBindView?.srlLayout?.setEnableLoadMore(false)
            }
            ticketListBeans.addAll(it)
            mAdapter.setList(ticketListBeans)
            // Jumps back to the top only when the list was rebuilt, not after rows were appended.
            if (pageNo == 1) {
                mBindView?.ryTicket?.smoothScrollToPosition(0)
            }

        }

    }


    /**
     * The caller must set pageNo first; every caller does so, and the first request uses the
     * initial value of 1.
     */
    private fun getTicketData() {
        addressViewModel.getTicketList(
            fromStation,
            toStation,
            selectDate,
            0,
            isGd,
            pageNo,
            pageSize,
            showLoadingDialog()
        )
    }


    /**
     * Runs on the main thread because it updates adapters and views. Events arrive only between
     * the register call in initView and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTicketEvent(result: RefreshTicketEvent) {
        pageNo = 1
        selectDate = result.selectDate
        homeToolsBeanList.forEachIndexed { index, homeToolsBean ->
            if (homeToolsBean.title == selectDate) {
                mTopAdapter.setCurPos(index)
                mBindView?.ryTop?.smoothScrollToPosition(index)
            }
        }
        getTicketData()
        showFullAd()
    }

    /**
     * Accumulates every loaded page; the ticket adapter and the detail click both index into it.
     */
    private var ticketListBeans: MutableList<TicketListBean> = mutableListOf()


    override fun initClick() {
        mBindView?.hv?.setLeftClick {
            finish()
        }
        mBindView?.tvMore?.singleClick {
            SelectDateActivity.start(
                this@TicketActivity,
                selectDate
            )
        }
        // Picking a date in the strip restarts paging at page 1 for that date.
        mTopAdapter.setOnItemClickListener { adapter, view, position ->
            mTopAdapter.setCurPos(position)
            val bean = adapter.data[position] as HomeToolsBean
            selectDate = bean.title
            pageNo = 1
            initRequest()
            showFullAd()
        }
        mBindView?.srlLayout?.setOnRefreshListener {
            pageNo = 1
            initRequest()
        }
        mBindView?.srlLayout?.setOnLoadMoreListener {
            // Incrementing before the request makes the observer append the rows instead of
            // clearing the list.
            pageNo++
            initRequest()
        }

        // The position is looked up in ticketListBeans, the list last handed to mAdapter.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            TicketDetailActivity.start(
                this, ticketListBeans[position], fromStation, toStation, selectDate
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad resources and stops EventBus delivery once the screen is destroyed.
        fullAdUtils.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
