package com.ralrazo.dstogkhv.dialog

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.BottomSelectDateBinding

/**
 * Bottom-sheet date picker that takes a year-month-day string and returns the picked day in the
 * same dash-separated form. show queues the fragment and stores the callback and starting date in
 * companion fields. initView parses that date to label the header and set up the calendar, the
 * choose listener overwrites confirmDate, and the sure button passes confirmDate to the callback.
 * onStart pins the window to the bottom at full width.
 */
class SelectTimeDialogFragment : BaseDialogFragment<BottomSelectDateBinding>() {

    companion object {
        private var mCallback: CallBack? = null
        /**
         * Holds the start date until a day is tapped, then the tapped day. If the user confirms
         * without tapping, the callback receives the string given to show unchanged. Neither field
         * is cleared when the dialog closes; the next show overwrites both.
         */
        private var confirmDate: String = ""

        fun show(
            manager: FragmentManager, selectDate: String,
            callback: CallBack
        ) {
            SelectTimeDialogFragment().show(
                manager,
                "SelectTimeFragment"
            )
            mCallback = callback
            confirmDate = selectDate
        }
    }

    override fun setLayout(): Int {
        return R.layout.bottom_select_date
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // This needs at least two dash-separated parts and a numeric month, or it throws. A month
        // part of "05" becomes 5, so the header reads 5月, while setInitDate still gets the padded
        // "05".
        val dates = confirmDate.split("-")
        val month = dates[1].toInt()
        mBindView.startYear.text = dates[0] + "年"
        mBindView.startDate.text = "$month" + "月"
        mBindView.calendar
            .setStartEndDate("1990.12", "2094.12")  //设置日期初始界限值
            .setInitDate("${dates[0]}" + "-" + "${dates[1]}")   //展示初始化日期
            .setSingleDate(confirmDate)    //单选默认日期
            .init()
        // Page changes relabel the header from the listener's year and month values. They do not
        // touch confirmDate, so paging alone never changes what is returned.
        mBindView.calendar.setOnPagerChangeListener {
            mBindView.startYear.text = "${it[0]}" + "年"
            mBindView.startDate.text = "${it[1]}" + "月"
        }

        mBindView.calendar.setOnSingleChooseListener { view, date ->
            val year = date.solar[0]
            // Month and day below 10 are padded to two digits: 3 becomes "03", while 12 stays 12.
            // This keeps confirmDate in the zero-padded shape that initView splits.
            val month = if (date.solar[1] < 10) "0${date.solar[1]}" else date.solar[1]
            val dayOfMonth = if (date.solar[2] < 10) "0${date.solar[2]}" else date.solar[2]
            confirmDate = "${year}-${month}-${dayOfMonth}"
        }
        mBindView.lastDate.setOnClickListener { //向前滑动一页
            mBindView.calendar.lastMonth()
        }
        mBindView.nextDate.setOnClickListener { //向后滑动一页
            mBindView.calendar.nextMonth()
        }
        mBindView.lastYear.setOnClickListener {
            mBindView.calendar.lastYear()
        }
        mBindView.nextYear.setOnClickListener {
            mBindView.calendar.nextYear()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.let {
            it.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val wlp = it.window!!.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.window!!.attributes = wlp
        }

    }

    override fun initClick() {
        mBindView.tvCancel.singleClick {
            dismissAllowingStateLoss()
        }
        // The callback is called before dismissing, and it gets whatever confirmDate holds at this
        // moment.
        mBindView.tvSure.singleClick {
            mCallback?.onOpen(confirmDate)
            dismissAllowingStateLoss()
        }
    }

    override fun initRequest() {

    }

    interface CallBack {
        fun onOpen(date: String)
    }
}
