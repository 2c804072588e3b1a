/*
 * Lets the user pick a ticket date from one or two month calendars spanning today through fourteen
 * days ahead, then tells other screens about a changed pick. start puts the current day in the
 * intent, and initView reads it back, builds the calendars with that day preselected and shows the
 * ads. Each calendar listener formats the tapped day as yyyy-MM-dd and rejects days outside its
 * own month with a toast. It posts RefreshTicketEvent only when the day differs from the one
 * passed in, then closes the screen. onDestroy releases both ad helpers.
 */
package com.ralrazo.dstogkhv.optimize

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.event.RefreshTicketEvent
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.hideView
import com.ralrazo.bvoepatfgs.common.utils.kt.showView
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivitySelectDateBinding
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(BaseMVVMActivity::class)
class SelectDateActivity : Hilt_SelectDateActivity<ActivitySelectDateBinding>() {

    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    override fun setLayout(): Int = R.layout.activity_select_date

    /**
     * Read once when the activity is created, so the window end and the second calendar's month
     * check both count from this same day.
     */
    private val todayDate = DateUtils.getCurrentTime_Today("yyyy-MM-dd")

    /**
     * The today default is replaced in initView by the intent extra, which is null if the caller
     * set none.
     */
    private var selectDay: String? = DateUtils.getCurrentTime_Today("yyyy-MM-dd")

    companion object {
        // The caller passes the currently chosen day as yyyy-MM-dd so the calendars can preselect
        // it and the listeners can skip posting when it is picked again.
        fun start(context: Context, selectDay: String) {
            val intent = Intent(context, SelectDateActivity::class.java)
            intent.putExtra("selectDay", selectDay)
            context.startActivity(intent)
        }
    }

    private fun showFullAd() {
        feedAdUtils.showOtherSimpleFeed(this, mBindView.flAdContainer, "wifiThirdTab")
        // Closing the full-screen ad triggers nothing in this screen, so the callback is empty.
        fullAdUtils.showFullAd(0, this, "", "wifiTaskMain", object : FullCallBack {
            override fun closeFullAd() {

            }

        })
    }

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()

        // With a null extra, every pick differs from selectDay, so any chosen day posts the
        // refresh event.
        selectDay = intent.getStringExtra("selectDay")

        val todayArray = todayDate.split("-")
        // Adding 14 gives a fifteen-day window including today: from the 25th of a 31-day month it
        // lands on the 8th of the next month.
        val future15Date = DateUtils.getFutureDate(todayDate, 14)
        val future15Array = future15Date.split("-")

        // A second calendar is only needed when the selectable range reaches into the next month
        if (todayArray[0] + "-" + todayArray[1] != future15Array[0] + "-" + future15Array[1]) {
            mBindView.tvDateTwo.showView()
            mBindView.tvDateTwo.text = future15Array[0] + "年" + future15Array[1] + "月"
            mBindView.calendarTwo.showView()
            // Start, end and initial month are all the window's end month, so this calendar shows
            // that single month.
            mBindView.calendarTwo.setStartEndDate(future15Array[0] + "-" + future15Array[1], future15Array[0] + "-" + future15Array[1])
                .setInitDate(future15Array[0] + "-" + future15Array[1])
                .setDisableStartEndDate(todayDate, future15Date).setSingleDate(selectDay).init()
        } else {
            mBindView.tvDateTwo.hideView()
            mBindView.calendarTwo.hideView()
        }

        // The first calendar always covers only the current month.
        mBindView.tvDateOne.text = todayArray[0] + "年" + todayArray[1] + "月"
        mBindView.calendarOne.setStartEndDate(todayArray[0] + "-" + todayArray[1], todayArray[0] + "-" + todayArray[1])
            .setInitDate(todayArray[0] + "-" + todayArray[1])
            .setDisableStartEndDate(todayDate, future15Date).setSingleDate(selectDay).init()

        showFullAd()
    }

    override fun initRequest() {

    }

    override fun initLiveData() {
    }

    override fun initClick() {
        mBindView.hv.setLeftClick {
            finish()
        }

        // solar holds year, month and day as numbers; zero-padding month and day (3 becomes "03")
        // makes the strings match the yyyy-MM and yyyy-MM-dd formats used elsewhere.
        mBindView.calendarOne.setOnSingleChooseListener { view, bean ->
            val month = if (bean.solar[1] < 10) {
                "0" + bean.solar[1]
            } else {
                bean.solar[1].toString() + ""
            }
            val day = if (bean.solar[2] < 10) {
                "0" + bean.solar[2]
            } else {
                bean.solar[2].toString() + ""
            }

            // This check reads the clock again instead of todayDate, so it uses the current month
            // at the time of the tap.
            if (DateUtils.getCurrentTime_Today("yyyy-MM") != (bean.solar[0].toString() + "-" + month)) {
                ToastUtils.showLong("车票未到发售时间")
                return@setOnSingleChooseListener
            }

            val selectDay = bean.solar[0].toString() + "-" + month + "-" + day
            // Picking the already selected day just closes the screen without posting an event.
            if (selectDay != this@SelectDateActivity.selectDay) {
                EventBus.getDefault().post(
                    RefreshTicketEvent(selectDay)
                )
            }

            finish()
        }

        // Same handling as calendarOne, except the month check compares against the month in which
        // the window ends.
        mBindView.calendarTwo.setOnSingleChooseListener { view, bean ->
            val month = if (bean.solar[1] < 10) {
                "0" + bean.solar[1]
            } else {
                bean.solar[1].toString() + ""
            }
            val day = if (bean.solar[2] < 10) {
                "0" + bean.solar[2]
            } else {
                bean.solar[2].toString() + ""
            }

            // This calendar shows the month in which the fifteen-day window ends.
            if (DateUtils.getFutureDate(todayDate, 14).substring(0, 7) != (bean.solar[0].toString() + "-" + month)) {
                ToastUtils.showLong("车票未到发售时间")
                return@setOnSingleChooseListener
            }

            val selectDay = bean.solar[0].toString() + "-" + month + "-" + day
            if (selectDay != this@SelectDateActivity.selectDay) {
                EventBus.getDefault().post(
                    RefreshTicketEvent(selectDay)
                )
            }

            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ad helpers are released after the base teardown so they hold no reference to this
        // finished activity.
        feedAdUtils.onDestroy()
        fullAdUtils.onDestroy()
    }
}
