/*
 * Runs the home tab: a month calendar, the saved schedule entries for one chosen day, a lunar
 * almanac panel for that day, and the first few countdown items from the view model. The
 * companion's selectDate, a "yyyy-MM-dd" string, is the shared state. Each date change (a calendar
 * tap, the today button, a RefreshDayEvent) first rewrites selectDate and then calls setDayData
 * and setNlDate, which both parse it. Schedule entries are read from and written back to MMKV
 * under "day_bean_list", while the injected ad helpers are released in onDestroy.
 */
package com.ralrazo.dstogkhv.tab

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.ad.RewardAdInterface
import com.ralrazo.bvoepatfgs.common.ad.RewardAdUtils
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean
import com.ralrazo.bvoepatfgs.common.event.RefreshDayEvent
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.MMKVManager
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.initLinearRecycler
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVParcelable
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.OptimizeViewModel
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.TaskMainActivity
import com.ralrazo.dstogkhv.databinding.FragmentHomeBinding
import com.ralrazo.dstogkhv.dialog.DeleteDayDialogFragment
import com.ralrazo.dstogkhv.optimize.AddDayActivity
import com.ralrazo.dstogkhv.optimize.WebViewActivity
import com.ralrazo.dstogkhv.tab.adapter.HomeListAdapter
import com.ralrazo.dstogkhv.tab.adapter.HomeOneAdapter
import com.ralrazo.dstogkhv.utils.DayBeanList
import com.ralrazo.dstogkhv.utils.seletTime.BottomSelectThreeDialog
import com.hearme.cnlunar.Lunar
import com.hearme.cnlunar.config
import com.ralrazo.bvoepatfgs.common.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>() {
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        /**
         * Kept in the companion, so it outlives this fragment instance and is shared by every
         * HomeFragment; later code splits it on "-" and indexes parts 0 to 2, so it must keep the
         * year-month-day form.
         */
        var selectDate = DateUtils.getCurrentTime_Today("yyyy-MM-dd")

        /**
         * Replaced wholesale each time the view model emits calendars; code outside this class can
         * read the latest full list here.
         */
        var HomeBeans: MutableList<CalendarBean> = mutableListOf()
    }

    /**
     * Null until the first setDayData(0); later non-zero calls and the delete callback rely on
     * that first load having run.
     */
    var dayBeanList: DayBeanList? = null

    override fun setLayout(): Int = R.layout.fragment_home

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    @Inject
    lateinit var rewardAdUtils: RewardAdUtils

    private val mListAdapter by lazy { HomeListAdapter() }
    private val mAdapter by lazy { HomeOneAdapter() }
    private val vm: OptimizeViewModel by viewModels()

    //view初始化
    override fun initView() {
        // Registered here and unregistered in onDestroy; addDayEvent receives events only between
        // these two calls.
        EventBus.getDefault().register(this)

        mBindView.tvId.text = "ID:" + "userId".getMMKVString()

        mBindView.ryList.initLinearRecycler(mListAdapter)
        mBindView.ryDate.initLinearRecycler(mAdapter)

        // Type 0 loads the saved entries before anything reads dayBeanList, then builds the
        // calendar around selectDate.
        setDayData(0)
        setNlDate()
    }

    private fun showFullAd() {
        activity?.let {
            fullAdUtils.showFullAd(0, it,
                "", "wifiTaskMain", object : FullCallBack {
                    override fun closeFullAd() {

                    }
                })
        }
    }

    //点击事件
    override fun initClick() {
        mBindView.llNl.singleClick {
            val intent = Intent(activity, TaskMainActivity::class.java)
            intent.putExtra("page", 1)
            activity?.startActivity(intent)
        }

        mBindView.tvJrMore.singleClick {
            val intent = Intent(activity, TaskMainActivity::class.java)
            intent.putExtra("page", 2)
            activity?.startActivity(intent)
        }

        //筛选日期
        mBindView.tvDate.singleClick {
            // The picker is seeded with the current year and month but day 15, which exists in
            // every month, so the jump is valid whatever day was selected.
            val l = selectDate.split("-")
            val bottomSelectTimeDialog = BottomSelectThreeDialog.newInstance()
            bottomSelectTimeDialog.show(childFragmentManager, "BottomSelectThreeDialog")
            bottomSelectTimeDialog.setInitName("${l[0]}-${l[1]}-15")
            bottomSelectTimeDialog.setStartTime(1930)
            bottomSelectTimeDialog.setType(1)
            bottomSelectTimeDialog.setSheetTimeItemClickListener { order, time, name ->
                showFullAd()
                val l = time.split("-")
                // Only moves the calendar page; selectDate stays as it was until a day is tapped.
                mBindView.calendar.toSpecifyDate(l[0].toInt(), l[1].toInt(), 15)
            }
        }
        mBindView.ivToday.singleClick {
            mBindView.calendar.today()
            selectDate = DateUtils.getCurrentTime_Today("yyyy-MM-dd")
            // Type 1 skips both the MMKV reload and the calendar rebuild, because the calendar is
            // only moved to today.
            setDayData(1)
            setNlDate()
        }

        mBindView.llMin3Empty.singleClick {
            activity?.let { AddDayActivity.start(it, 0L, selectDate) }
        }


        // Zero-pads month and day so selectDate matches the stored entry dates: month 3 and day 7
        // become "03" and "07".
        mBindView.calendar.setOnSingleChooseListener { v, bean ->
            var month = "" + bean.solar[1]
            var day = "" + bean.solar[2]
            if (bean.solar[1] < 10) {
                month = "0" + bean.solar[1]
            }
            if (bean.solar[2] < 10) {
                day = "0" + bean.solar[2]
            }
            selectDate = "${bean.solar[0]}-$month-$day"

            // The user tapped inside the existing calendar, so it only refilters the list (type 1)
            // instead of rebuilding the view.
            setDayData(1)
            setNlDate()
        }

        mBindView.tvMin4Detail.singleClick {
            val l = selectDate.split("-")
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra(
                "url",
                "https://mobile.51wnl-cq.com/huangli_tab_h5/hourYJList/?date=${l[0]}%2F${l[1]}%2F${l[2]}"
            )
            startActivity(intent)
        }

        mBindView.calendar.setOnPagerChangeListener {
            // Keeps the header in step with the visible page while swiping, independent of
            // selectDate.
            mBindView.tvDate.text = "${it[0]}年${it[1]}月"
        }

        mBindView.ivAdd.singleClick {
            activity?.let { AddDayActivity.start(it, 0L, selectDate) }
        }

        mListAdapter.addChildClickViewIds(R.id.iv_delete)
        mListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean: DayBeanList.DayBean = adapter.data[position] as DayBeanList.DayBean
            DeleteDayDialogFragment.show(
                childFragmentManager,
                "确定删除“${bean.name}”日程吗？",
                object : DeleteDayDialogFragment.CallBack {
                    override fun onOpen() {
                        // Matches by id rather than position, removes only the first match, then
                        // persists the whole list before refreshing.
                        for (i in dayBeanList!!.mutableList.indices) {
                            if (bean.id == dayBeanList!!.mutableList[i].id) {
                                dayBeanList!!.mutableList.removeAt(i)
                                dayBeanList!!.saveMMKVParcelable("day_bean_list")

                                ToastUtils.showLong("删除成功")
                                // Type 2 keeps the in-memory list but rebuilds the calendar, so
                                // the circle mark disappears if that date has no entries left.
                                setDayData(2)
                                break
                            }
                        }
                    }
                })
        }
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean: DayBeanList.DayBean = adapter.data[position] as DayBeanList.DayBean
        }

    }

    private fun setNlDate() {
        val l = selectDate.split("-")

        // toInt drops the leading zero, so "03" is shown as month 3.
        mBindView.tvDate.text = l[0] + "年" + l[1].toInt() + "月"

        //农历日期转换
        val lunar = Lunar(l[0].toInt(), l[1].toInt(), l[2].toInt())

        mBindView.tvNlDate.text = "${lunar.lunarMonthCn}${lunar.lunarDayCn}"
        mBindView.tvDateDes.text =
            "第${
                DateUtils.getDWeek(selectDate)
            }周 ${lunar.weekDayCn.replace("星期", "周")}${lunar.year8Char} 【${lunar.chineseYearZodiac}年】${lunar.month8Char}月 ${lunar.day8Char}日"
        Log.i("dhfkjfkf", "setNlDate: ${lunar.goodThing}###${lunar.badThing}")
        //宜
        var yiStr1 = ""
        var yiStr2 = ""
        // Each item is prepended, so the order is reversed within a group: with items A to E,
        // yiStr1 becomes "D C B A " and yiStr2 "E "; items after the eighth are dropped.
        for (i in lunar.goodThing.indices) {
            if (i < 4) {
                yiStr1 = "${lunar.goodThing[i]} $yiStr1"
            } else if (i < 8) {
                yiStr2 = "${lunar.goodThing[i]} $yiStr2"
            }
        }
        mBindView.tvDateYi.text = yiStr1

        //忌
        var jiStr1 = ""
        var jiStr2 = ""
        for (i in lunar.badThing.indices) {
            if (i < 4) {
                jiStr1 = "${lunar.badThing[i]} $jiStr1"
            } else if (i < 8) {
                jiStr2 = "${lunar.badThing[i]} $jiStr2"
            }
        }
        mBindView.tvDateJi.text = jiStr1

        //吉时
        for (i in lunar.twohour8CharList.indices) {
            if (lunar.twohour8CharList[i] == lunar.twohour8Char) {
                mBindView.tvScStatus.text = lunar._twohourLuckyList[i]
                // Chooses the background by comparing the status text with a fixed character; any
                // other status gets the second shape.
                mBindView.tvScStatus.setBackgroundResource(if ("吉" == lunar._twohourLuckyList[i]) R.drawable.shape_min4_yi else R.drawable.shape_min4_ji)
                mBindView.tvScTime.text = config.scTime[i]
            }
        }
        //吉神
        var jishenStr = ""
        // Keeps only the first three directions, again in reversed order.
        for (i in lunar._luckyGodsDirection.indices) {
            if (i < 3) {
                jishenStr = "${lunar._luckyGodsDirection[i]} $jishenStr"
            }
        }
        mBindView.tvScS.text = jishenStr
        // Shows the second group of four when it exists and otherwise falls back to the first.
        mBindView.tvScYi.text = if (!TextUtils.isEmpty(yiStr2)) yiStr2 else yiStr1
        mBindView.tvScJi.text = if (!TextUtils.isEmpty(jiStr2)) jiStr2 else jiStr1
        mBindView.tvScName.text = lunar.twohour8Char + "时"
    }

    private fun playAD() {
        activity?.let {
            // Every failure path and the reward path lead to canStart, so any outcome of the ad
            // ends in the same continuation.
            rewardAdUtils.initAd(lifecycleScope, 0, it,
                "",
                "wifiContact", childFragmentManager, object : RewardAdInterface {
                    override fun loadAdSuccess() {
                    }

                    override fun loadAdFail() {
                        canStart()
                    }

                    override fun getRewardSuccess(data: GetRewardBean) {
                        canStart()
                    }

                    override fun getRewardFail() {
                        canStart()
                    }
                })
        }
        rewardAdUtils.preLoadRewardAd()
    }

    private fun canStart() {

    }

    //请求后台数据
    override fun initRequest() {
        // The result arrives through vm.calendars, which initLiveData observes.
        vm.getLunarCountDown(0)
    }

    override fun isNotFirst() {
        super.isNotFirst()
    }

    //回调监听
    override fun initLiveData() {
        // Observed with the fragment as owner, so updates stop when the fragment is destroyed.
        vm.calendars.observe(this) {
            // HomeBeans is shared through the companion object and holds the latest list only,
            // while the adapter is replaced with at most the first three items of the new list.
            HomeBeans.clear()
            HomeBeans.addAll(it)
            val list = mutableListOf<CalendarBean>()
            // For a list of five items, the adapter receives items 0 to 2; a shorter list is
            // passed whole.
            it.forEachIndexed { index, calendarBean ->
                if (index < 3) {
                    list.add(calendarBean)
                }
            }
            mAdapter.setList(list)
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addDayEvent(result: RefreshDayEvent) {
        // Another screen chose the date, so the saved entries may have changed; type 0 reloads
        // them from storage.
        selectDate = result.selectDate

        setDayData(0)
        setNlDate()
    }

    //0：重新读取保存的日程；非1：重建日历
    fun setDayData(type: Int) {

        // A missing key gives null, which is replaced by an empty list so the code below can
        // safely assume a value.
        if (type == 0) {
            dayBeanList = MMKVManager.kv.decodeParcelable(
                "day_bean_list",
                DayBeanList::class.java
            )
            if (dayBeanList == null) {
                dayBeanList = DayBeanList(mutableListOf())
            }
        }

        val list = mutableListOf<DayBeanList.DayBean>()
        val dateList = mutableListOf<String>()

        // One pass fills both lists: entries for the chosen day, and every entry's date
        // (duplicates included) for the calendar marks.
        dayBeanList!!.mutableList.forEach {
            if (selectDate == it.date) {
                list.add(it)
            }
            dateList.add(it.date)
        }
        // The empty placeholder and the list are switched in opposite directions so exactly one of
        // them is visible.
        mBindView.llMin3Empty.visibility =
            if (list.size == 0) View.VISIBLE else View.GONE
        mBindView.ryList.visibility = if (list.size == 0) View.GONE else View.VISIBLE

        if (type != 1) {
            val l = selectDate.split("-")
            // Old child views are cleared before init so that repeated rebuilds do not stack
            // calendars.
            mBindView.calendar.removeAllViews()
            mBindView.calendar
                .setStartEndDate("1990.12", "2094.12")
                .setCircle(dateList)
                .setInitDate("${l[0]}-${l[1]}")
                .setSingleDate(selectDate)
                .init()
        }

        // Runs on every type, so the list always reflects selectDate even when the calendar is
        // left alone.
        mListAdapter.setList(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in initView; the ad helpers are released
        // after it.
        EventBus.getDefault().unregister(this)
        fullAdUtils.onDestroy()
        rewardAdUtils.onDestroy()
    }
}
