/*
 * Runs a three-tab screen: the first two tabs show CalendarBean lists in two RecyclerViews, and
 * the third holds two date calculators. One calculator moves the date in tvDate1 back by
 * dayBeforeNum and forward by dayAfterNum, in the unit shown by tvUnit and tvUnit2. The other
 * counts the days between two picked dates, with isContain deciding whether the end dates count.
 * List data reaches the adapters through jrData and jqData, and jqList is filled by the
 * vm.calendarJqs observer. Every calculator result is read back from TextView text, so each input
 * change must be followed by topTvDate or jsTvDate.
 */
package com.ralrazo.dstogkhv.tab

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.initLinearRecycler
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.OptimizeViewModel
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.FragmentCountBinding
import com.ralrazo.dstogkhv.tab.adapter.CountJqAdapter
import com.ralrazo.dstogkhv.tab.adapter.CountJrAdapter
import com.ralrazo.dstogkhv.utils.seletTime.BottomSelectThreeDialog
import com.ralrazo.bvoepatfgs.common.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class CountFragment : Hilt_CountFragment<FragmentCountBinding>() {
    /**
     * Both adapters stay null until initView, which builds them only when the fragment has an
     * activity. jrData, jqData and initView itself dereference them with !!, so those must not run
     * earlier.
     */
    private var mJqAdapter: CountJqAdapter? = null
    private var mJrAdapter: CountJrAdapter? = null
    override fun setLayout(): Int {
        return R.layout.fragment_count
    }

    /**
     * One instance is shared by both adapters and the third tab's ad container, and onDestroy
     * releases it.
     */
    @Inject
    lateinit var feedAdUtils: FeedAdUtils
    /**
     * Scoped to this fragment through viewModels(). Its calendarJqs LiveData feeds jqList in
     * initLiveData.
     */
    private val vm: OptimizeViewModel by viewModels()
    /**
     * Each emission from vm.calendarJqs is appended here rather than replacing the list. The
     * second tab sends a new request only while this list is empty.
     */
    private var jqList = mutableListOf<CalendarBean>()

    companion object {
        // Returns a fresh instance with no arguments, so all state comes from initView and the
        // requests.
        fun newInstance(): CountFragment {
            return CountFragment()
        }
        public var homeBottomDataKey = "";
    }

    /**
     * feedAdUtils is released after the base class has run its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedAdUtils.onDestroy()
    }

    override fun initView() {
        // Both adapters get the same feedAdUtils and the hosting activity.
        mJrAdapter= activity?.let { CountJrAdapter(feedAdUtils, it) }
        mJqAdapter= activity?.let { CountJqAdapter(feedAdUtils, it) }
        mBindView.ryJr.initLinearRecycler(mJrAdapter!!)
        mBindView.ryJq.initLinearRecycler(mJqAdapter!!)
        // The base date and the first calculator date start as today in yyyy-MM-dd form, the same
        // pattern jsTvDate passes to dateDiff.
        mBindView.tvDate1.setText(DateUtils.getCurrentTime_Today("yyyy-MM-dd"))
        mBindView.tvJsDateBefore.setText(DateUtils.getCurrentTime_Today("yyyy-MM-dd"))
        // The second calculator date is derived from tvDate1's text, so tvDate1 must be set on the
        // line before.
        mBindView.tvJsDateAfter.setText(
            DateUtils.getNextMonth(
                mBindView.tvDate1.text.toString(),
                1
            )
        )

        // Runs both calculators once, so results show before any input, using the texts just set.
        topTvDate()
        jsTvDate()
        // Empty text counts as 0, and any other text is parsed with toInt. For example, typing 3
        // with tvUnit showing 周 makes topTvDate step back 21 days.
        mBindView.etBefore.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0.toString())) {
                    dayBeforeNum = 0
                } else {
                    dayBeforeNum = p0.toString().toInt()
                }
                topTvDate()
            }

        })
        // Mirrors the watcher above for the forward count, then runs the whole top calculation
        // again.
        mBindView.etAfter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0.toString())) {
                    dayAfterNum = 0
                } else {
                    dayAfterNum = p0.toString().toInt()
                }
                topTvDate()
            }

        })
    }

    //以前后天数计算的日期
    private fun topTvDate() {
        // A unit text other than the four checked here leaves tvDateBefore as it was. Each branch
        // calls the date helper twice: once for the date and once for the weekday appended after a
        // space.
        if (mBindView.tvUnit.text.toString() == "天") {
            mBindView.tvDateBefore.setText(DateUtils.getPastDate(mBindView.tvDate1.text.toString(),dayBeforeNum) + " " + DateUtils.getDayOfWeekZj(DateUtils.getPastDate(mBindView.tvDate1.text.toString(),dayBeforeNum)))
        } else if (mBindView.tvUnit.text.toString() == "周") {
            // Weeks become days by multiplying by 7, so dayBeforeNum 2 asks getPastDate for 14
            // days back.
            mBindView.tvDateBefore.setText(DateUtils.getPastDate(mBindView.tvDate1.text.toString(),dayBeforeNum*7) + " " + DateUtils.getDayOfWeekZj(DateUtils.getPastDate(mBindView.tvDate1.text.toString(),dayBeforeNum*7)))
        } else if (mBindView.tvUnit.text.toString() == "月") {
            // Months and years go backward by passing the negated count, 0-dayBeforeNum, to the
            // forward helpers.
            mBindView.tvDateBefore.setText(DateUtils.getNextMonth(mBindView.tvDate1.text.toString(),0-dayBeforeNum) + " " + DateUtils.getDayOfWeekZj(DateUtils.getNextMonth(mBindView.tvDate1.text.toString(),0-dayBeforeNum)))
        } else if (mBindView.tvUnit.text.toString() == "年") {
            mBindView.tvDateBefore.setText(DateUtils.getNextYear(mBindView.tvDate1.text.toString(),0-dayBeforeNum) + " " + DateUtils.getDayOfWeekZj(DateUtils.getNextYear(mBindView.tvDate1.text.toString(),0-dayBeforeNum)))
        }


        // The forward side uses the same four units with positive counts, so dayAfterNum 1 in 月
        // gives getNextMonth(date, 1).
        if (mBindView.tvUnit2.text.toString() == "天") {
            mBindView.tvDateAfter.setText(DateUtils.getFutureDate(mBindView.tvDate1.text.toString(),dayAfterNum)  + " " + DateUtils.getDayOfWeekZj(DateUtils.getFutureDate(mBindView.tvDate1.text.toString(),dayAfterNum)))
        } else if (mBindView.tvUnit2.text.toString() == "周") {
            mBindView.tvDateAfter.setText(DateUtils.getFutureDate(mBindView.tvDate1.text.toString(),dayAfterNum*7)  + " " + DateUtils.getDayOfWeekZj(DateUtils.getFutureDate(mBindView.tvDate1.text.toString(),dayAfterNum*7)))
        } else if (mBindView.tvUnit2.text.toString() == "月") {
            mBindView.tvDateAfter.setText(DateUtils.getNextMonth(mBindView.tvDate1.text.toString(),dayAfterNum)  + " " + DateUtils.getDayOfWeekZj(DateUtils.getNextMonth(mBindView.tvDate1.text.toString(),dayAfterNum)))
        } else if (mBindView.tvUnit2.text.toString() == "年") {
            mBindView.tvDateAfter.setText(DateUtils.getNextYear(mBindView.tvDate1.text.toString(),dayAfterNum)  + " " + DateUtils.getDayOfWeekZj(DateUtils.getNextYear(mBindView.tvDate1.text.toString(),dayAfterNum)))
        }
        // tvZj1 shows the base date's weekday and is also the tap target that opens the base-date
        // picker.
        mBindView.tvZj1.setText(DateUtils.getDayOfWeekZj(mBindView.tvDate1.text.toString()))

    }
    /**
     * Counts typed into etBefore and etAfter. They are 0 when the field is empty and are only read
     * by topTvDate.
     */
    private var dayBeforeNum = 0
    private var dayAfterNum = 0
    /**
     * Reads both dates from their TextViews and writes the two weekday labels and tvJsDay. It must
     * run after either date or isContain changes.
     */
    private fun jsTvDate() {
        mBindView.tvJsZjBefore.setText(DateUtils.getDayOfWeekZj(mBindView.tvJsDateBefore.text.toString()))
        mBindView.tvJsZjAfter.setText(DateUtils.getDayOfWeekZj(mBindView.tvJsDateAfter.text.toString()))
        var day = DateUtils.dateDiff(
            mBindView.tvJsDateBefore.text.toString(),
            mBindView.tvJsDateAfter.text.toString(),
            "yyyy-MM-dd"
        ).toInt()
        // The count is |day| + 1 when both end dates are included and |day| - 1 when neither is;
        // e.g. 2024-01-01 to 2024-01-10 gives a diff of 9, so 10 inclusive or 8 exclusive. A day
        // to itself is 1 or 0. The toggle handlers below count again by this rule.
        mBindView.tvJsDay.setText((if (isContain) Math.abs(day) + 1 else Math.max(Math.abs(day) - 1, 0)).toString())

    }

    /**
     * Type 0, 1 and 2 pick a tab. The chosen title is full white, the others use the translucent
     * #99 alpha, and only the chosen indicator shows. Type 0 shows ryJr, 1 shows ryJq and 2 shows
     * llDate. Any other value hides all three panels.
     */
    private fun topTypeView(type: Int) {
        mBindView.tvType1.setTextColor(if (type == 0) Color.parseColor("#ffffffff") else Color.parseColor("#99ffffff"))
        mBindView.tvType2.setTextColor(if (type == 1) Color.parseColor("#ffffffff") else Color.parseColor("#99ffffff"))
        mBindView.tvType3.setTextColor(if (type == 2) Color.parseColor("#ffffffff") else Color.parseColor("#99ffffff"))

        mBindView.viewType1.visibility = if (type == 0) View.VISIBLE else View.GONE
        mBindView.viewType2.visibility = if (type == 1) View.VISIBLE else View.GONE
        mBindView.viewType3.visibility = if (type == 2) View.VISIBLE else View.GONE

        mBindView.ryJr.visibility = if (type == 0) View.VISIBLE else View.GONE
        mBindView.ryJq.visibility = if (type == 1) View.VISIBLE else View.GONE

        mBindView.llDate.visibility = if (type == 2) View.VISIBLE else View.GONE
    }

    override fun initClick() {
        mBindView.llType1.singleClick {
            topTypeView(0)
            jqData()
        }
        // While nothing has arrived, this sends a request and leaves the refresh to the observer.
        // Otherwise it rebuilds the list from the cached jqList.
        mBindView.llType2.singleClick {
            topTypeView(1)
            if (jqList == null || jqList.size==0){
                vm.getLunarJq(1)
            }else{
                jqData()
            }
        }
        // Asks feedAdUtils for a feed ad in flAdContainer on every tap of this tab, but only while
        // an activity is attached.
        mBindView.llType3.singleClick {
            topTypeView(2)
            activity?.let {
                feedAdUtils.showOtherSimpleFeed(it, mBindView.flAdContainer, "wifiThirdTab")
            }
        }
        // The dialog is shown first and then given the current date and a start year of 1930. Only
        // the picked time string is used; order and name are ignored.
        mBindView.tvZj1.singleClick {
            val sheetDialog = BottomSelectThreeDialog.newInstance()
            sheetDialog.show(childFragmentManager, "BottomSelectThreeDialog")
            sheetDialog.setInitName(mBindView.tvDate1.text.toString())
            sheetDialog.setStartTime(1930)
            sheetDialog.setSheetTimeItemClickListener { order, time, name ->
                mBindView.tvDate1.setText(time)
                topTvDate()
            }
        }
        // Same picker flow for the start of the day count, which is counted again through
        // jsTvDate.
        mBindView.tvJsZjBefore.singleClick {
            val sheetDialog = BottomSelectThreeDialog.newInstance()
            sheetDialog.show(childFragmentManager, "BottomSelectThreeDialog")
            sheetDialog.setInitName(mBindView.tvJsDateBefore.text.toString())
            sheetDialog.setStartTime(1930)
            sheetDialog.setSheetTimeItemClickListener { order, time, name ->
                mBindView.tvJsDateBefore.setText(time)
                jsTvDate()
            }
        }
        // Same picker flow for the end of the day count.
        mBindView.tvJsZjAfter.singleClick {
            val sheetDialog = BottomSelectThreeDialog.newInstance()
            sheetDialog.show(childFragmentManager, "BottomSelectThreeDialog")
            sheetDialog.setInitName(mBindView.tvJsDateAfter.text.toString())
            sheetDialog.setStartTime(1930)
            sheetDialog.setSheetTimeItemClickListener { order, time, name ->
                mBindView.tvJsDateAfter.setText(time)
                jsTvDate()
            }
        }
        // Both unit labels share one popup builder, which writes the chosen unit into whichever
        // TextView it is given.
        mBindView.tvUnit.singleClick {
            initTopPop(mBindView.tvUnit)
        }
        mBindView.tvUnit2.singleClick {
            initTopPop(mBindView.tvUnit2)
        }
        // The red icon marks the chosen mode, and the other icon is reset.
        mBindView.llContain.singleClick {
            if (isContain == false) {
                // Moving from exclusive to inclusive counts again with both end dates. This step
                // is skipped when isContain is already true.
                isContain = true
                jsTvDate()
            }
            mBindView.ivContain.setImageResource(R.drawable.contain_red)
            mBindView.ivContainNo.setImageResource(R.drawable.contain)
            isContain = true
        }
        mBindView.llContainNo.singleClick {
            if (isContain == true) {
                // Counts again without the end dates, and only runs when the state actually
                // changes.
                isContain = false
                jsTvDate()
            }
            mBindView.ivContain.setImageResource(R.drawable.contain)
            mBindView.ivContainNo.setImageResource(R.drawable.contain_red)
            isContain = false
        }
    }

    /**
     * Holds the most recent popup so its item clicks can dismiss it. Each initTopPop call replaces
     * it.
     */
    private var mPop:PopupWindow?=null
    /**
     * Starts false, so the day count first excludes both end dates.
     */
    private var isContain = false
    /**
     * Builds a new popup on each tap and highlights the unit that tvUnit currently shows. Each
     * item sets the unit text, runs topTvDate again and dismisses the popup. The item listeners
     * read mPop when they are clicked, which is after it is assigned below.
     */
    private fun initTopPop(tvUnit:TextView) {
        val topPopupView =
            layoutInflater.inflate(R.layout.oa_popup_switch, null)
        val tvDay: TextView = topPopupView.findViewById(R.id.tv_day)
        val tvZh: TextView = topPopupView.findViewById(R.id.tv_zh)
        val tvMom: TextView = topPopupView.findViewById(R.id.tv_mom)
        val tvYear: TextView = topPopupView.findViewById(R.id.tv_year)
        tvDay.setTextColor(if (tvUnit.text.toString() == "天") Color.parseColor("#ffffff") else Color.parseColor("#ff4c4845"))
        tvDay.setBackgroundResource(if (tvUnit.text.toString() == "天") R.drawable.shape_pop_select_true else R.drawable.v_transparent_bg)
        tvZh.setTextColor(if (tvUnit.text.toString() == "周") Color.parseColor("#ffffff") else Color.parseColor("#ff4c4845"))
        tvZh.setBackgroundResource(if (tvUnit.text.toString() == "周") R.drawable.shape_pop_select_true else R.drawable.v_transparent_bg)
        tvMom.setTextColor(if (tvUnit.text.toString() == "月") Color.parseColor("#ffffff") else Color.parseColor("#ff4c4845"))
        tvMom.setBackgroundResource(if (tvUnit.text.toString() == "月") R.drawable.shape_pop_select_true else R.drawable.v_transparent_bg)
        tvYear.setTextColor(if (tvUnit.text.toString() == "年") Color.parseColor("#ffffff") else Color.parseColor("#ff4c4845"))
        tvYear.setBackgroundResource(if (tvUnit.text.toString() == "年") R.drawable.shape_pop_select_true else R.drawable.v_transparent_bg)
        tvDay.setOnClickListener {
            tvUnit.setText("天")
            topTvDate()
            mPop?.dismiss()
        }
        tvZh.setOnClickListener {
            tvUnit.setText("周")
            topTvDate()
            mPop?.dismiss()
        }
        tvMom.setOnClickListener {
            tvUnit.setText("月")
            topTvDate()
            mPop?.dismiss()
        }
        tvYear.setOnClickListener {
            tvUnit.setText("年")
            topTvDate()
            mPop?.dismiss()
        }
        // The popup wraps its content and is anchored directly under the tapped unit label.
        mPop = PopupWindow(topPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPop!!.isOutsideTouchable = false
        mPop!!.isFocusable = true
        mPop!!.showAsDropDown(tvUnit, 0, 0)
    }

    /**
     * The observer is tied to the fragment's own lifecycle. Each delivery is appended to jqList
     * and the second list is rebuilt.
     */
    override fun initLiveData() {
        vm.calendarJqs.observe(this){
            jqList.addAll(it)
            jqData()
        }
    }

    override fun initRequest() {
        // Solar-term data is requested on load, and the observer fills jqList when it arrives.
        // jrData uses HomeFragment.HomeBeans as it is at this moment.
        vm.getLunarJq(1)
        // Builds the first list from HomeFragment.HomeBeans at this moment. Later changes to that
        // list are not picked up.
        jrData()
    }

    private fun getJrDate() {

    }
    /**
     * Copies HomeFragment.HomeBeans and inserts an ad placeholder at index 2 when there are at
     * least two items. Five items give six rows with the ad third. Two items put the ad last, and
     * zero or one item gets no ad.
     */
    private fun jrData(){
        val bean = CalendarBean("信息流广告", "", 0, "")
        val beanList: MutableList<CalendarBean> = ArrayList()
        beanList.addAll(HomeFragment.HomeBeans)
        if (HomeFragment.HomeBeans.size >= 2) {
            beanList.add(2, bean)
        }
        mJrAdapter!!.setList(beanList)
    }

    /**
     * Same placeholder rule as jrData, applied to a copy of jqList. The cached list itself never
     * holds the ad bean.
     */
    private fun jqData(){
        val bean = CalendarBean("信息流广告", "", 0, "")
        val beanList: MutableList<CalendarBean> = ArrayList()
        beanList.addAll(jqList)
        if (jqList.size >= 2) {
            beanList.add(2, bean)
        }
        mJqAdapter!!.setList(beanList)
    }

    /**
     * Only forwards to the base class. Hiding or showing the fragment refreshes nothing here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Only forwards to the base class, with no extra work on later visits.
     */
    override fun isNotFirst() {
        super.isNotFirst()
    }

}
