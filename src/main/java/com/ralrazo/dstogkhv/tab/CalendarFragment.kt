/*
 * Shows a Chinese almanac for one Gregorian day, held in selectDate as a "yyyy-MM-dd" string.
 * initView and onHiddenChanged copy the day from HomeFragment, while the today, previous and next
 * buttons and the date picker dialog change it. Every one of these paths ends in setNlDate, which
 * builds a Lunar for that day and rewrites every text view and the hour list in the adapter. The
 * picker path also requests a full-screen ad through the injected FullAdUtils, which onDestroy
 * releases.
 */
package com.ralrazo.dstogkhv.tab

import android.graphics.Color
import com.blankj.utilcode.util.SpanUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.initGridRecycler
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.FragmentCalendarBinding
import com.ralrazo.dstogkhv.dialog.SelectTimeDialogFragment
import com.ralrazo.dstogkhv.tab.adapter.CalenderAdapter
import com.hearme.cnlunar.Lunar
import com.hearme.cnlunar.config
import com.ralrazo.bvoepatfgs.common.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.UninitializedPropertyAccessException

@AndroidEntryPoint(BaseFragment::class)
class CalendarFragment : Hilt_CalendarFragment<FragmentCalendarBinding>() {
    companion object {
        fun newInstance(): CalendarFragment {
            return CalendarFragment()
        }
    }

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    override fun setLayout(): Int {
        return R.layout.fragment_calendar
    }

    private val mAdapter: CalenderAdapter by lazy { CalenderAdapter() }

    override fun initView() {
        mBindView.ryEvent.initGridRecycler(mAdapter, 12)
        // initView reads HomeFragment.selectDate without the guard used in onHiddenChanged; the
        // value starts as today's date, so it is always set.
        selectDate = HomeFragment.selectDate
        setNlDate()
    }

    override fun initClick() {
        mBindView.ivToday.singleClick {
            // The check is a plain string comparison, so both sides must use the same pattern;
            // when the day is already today, the redraw is skipped.
            if (selectDate == DateUtils.getCurrentTime_Today("yyyy-MM-dd"))
                return@singleClick
            else
                selectDate = DateUtils.getCurrentTime_Today("yyyy-MM-dd")
            setNlDate()
        }
        mBindView.ivLast.singleClick {
            // setNlDate runs after each step so the views always match selectDate.
            selectDate = DateUtils.getPastDate(selectDate, 1)
            setNlDate()
        }
        mBindView.ivNext.singleClick {
            selectDate = DateUtils.getFutureDate(selectDate, 1)
            setNlDate()
        }
        mBindView.tvDate.singleClick {
            // The dialog is attached to childFragmentManager, and onOpen receives the picked date
            // string; the redraw does not wait on any of the ad callbacks.
            SelectTimeDialogFragment.show(childFragmentManager, selectDate, object : SelectTimeDialogFragment.CallBack {
                override fun onOpen(date: String) {
                    showFullAd()
                   selectDate = date
                    setNlDate()
                }
            })
        }

    }

    override fun initRequest() {

    }

    override fun initLiveData() {

    }

    /**
     * Stays empty until initView copies the day in; setNlDate needs three dash-separated numeric
     * parts, because "" splits into one element so split[1] throws, and a non-numeric part makes
     * parseInt throw NumberFormatException.
     */
    var selectDate: String = ""
    fun setNlDate() {
        val split = selectDate.split("-")
        mBindView.tvDate.text = "${split[0]}年${split[1]}月${split[2]}日"
        val lb = Lunar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]))//设置阳历日期后计算农历信息
        mBindView.tvNlDate.text = "${lb.lunarMonthCn}${lb.lunarDayCn}"
        mBindView.tvDateDes.text = "第${DateUtils.getDWeek(selectDate)}周 ${lb.weekDayCn.replace("星期", "周")}${lb.year8Char} 【${lb.chineseYearZodiac}年】${lb.month8Char}月 ${lb.day8Char}日"
        var wx = ""
        var yi = ""
        var ji = ""
        // Each of the first four entries is put in front of wx, so with six entries a to f, wx
        // ends as "d c b a " with a trailing space; entries at index 8 and later are never read.
        for (i in 0 until lb.goodThing.size) {
            if (i < 4) {
                wx = "${lb.goodThing[i]} $wx"
            } else if (i < 8) {
                yi = "${lb.goodThing[i]} $yi"
            }
        }
        mBindView.tvDateYi.text = wx
        // badThing uses the same prepend scheme, so tvDateJi shows its first four entries in
        // reverse order.
        for (i in 0 until lb.badThing.size) {
            if (i < 4) {
                ji = "${lb.badThing[i]} $ji"
            } else if (i < 8) {
                yi = "${lb.badThing[i]} $yi"
            }
        }
        mBindView.tvDateJi.text = ji
        mBindView.tvWx.text = lb.get_nayin()
        mBindView.tvSxcs.text = lb.chineseZodiacClash
        mBindView.tvXx.text = lb.get_the28Stars()
        mBindView.tvZs.text = lb.get_today12DayOfficer()
        // An entry that contains one of the three labels is written to that label's view, with the
        // label coloured and the rest of the entry appended after the label is replaced by a
        // space; if no entry carries a label, that view keeps the text from the day shown before.
        for (i in 0 until lb.get_luckyGodsDirection().size) {
            if (lb.get_luckyGodsDirection()[i].contains("财神")) {
                SpanUtils
                    .with(mBindView.tvCs)
                    .append("财神")
                    .setForegroundColor(Color.parseColor("#A15A13"))
                    .append(lb.get_luckyGodsDirection()[i].replace("财神", " "))
                    .create()
            }
            if (lb.get_luckyGodsDirection()[i].contains("福神")) {
                SpanUtils
                    .with(mBindView.tvFs)
                    .append("福神")
                    .setForegroundColor(Color.parseColor("#A15A13"))
                    .append(lb.get_luckyGodsDirection()[i].replace("福神", " "))
                    .create()
            }

            if (lb.get_luckyGodsDirection()[i].contains("喜神")) {
                SpanUtils
                    .with(mBindView.tvXs)
                    .append("喜神")
                    .setForegroundColor(Color.parseColor("#A15A13"))
                    .append(lb.get_luckyGodsDirection()[i].replace("喜神", " "))
                    .create()
            }
        }
        mBindView.tvTs.text = lb.get_fetalGod()
        mBindView.tvPzbj.text = lb.get_pengTaboo()

        mBindView.tvJcs.text = lb.get_today12Day() + "日"
        mBindView.tvJs.text = "${lb.getGoodGodName()}"
        mBindView.tvXsyj.text = "${lb.getBadGodName()}"

        mBindView.tvSc.text = "时辰\n宜忌"


        // i1 ends as the index of the last branch found in twohour8Char, or 0 if none matches;
        // get_twohourLuckyList must have at least as many items as the12EarthlyBranches, or the
        // index throws.
        val list = ArrayList<String>()
        //i1 记录当前时辰所在位置
        var i1 = 0
        for (i in 0 until config.the12EarthlyBranches.size) {
            if (lb.twohour8Char.contains(config.the12EarthlyBranches[i])) {
                i1 = i
            }
            list.add("${config.the12EarthlyBranches[i]}时${lb.get_twohourLuckyList()[i]}")
        }
        // The position passed to setCurPos is an index into the list just set, so the list must be
        // replaced first.
        mAdapter.setList(list)
        mAdapter.setCurPos(i1)
    }

    fun showFullAd() {
        // When the fragment is detached, activity is null and no ad is requested.
        activity?.let {
            fullAdUtils.showFullAd(0, it, "", "wifiTaskMain", object : FullCallBack {
                override fun showFullSuccess(showType: String) {
                    super.showFullSuccess(showType)
                }

                override fun loadFullFail() {
                    super.loadFullFail()

                }

                override fun closeFullAd() {
                }
            })
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The guard is for an unset lateinit; HomeFragment.selectDate starts as today's date,
            // so the catch does not run.
            try {
                selectDate = HomeFragment.selectDate
            } catch (e : UninitializedPropertyAccessException) {
            }
            setNlDate()
        }
    }

    override fun isNotFirst() {
        super.isNotFirst()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad helper after the base class has finished its own teardown.
        fullAdUtils.onDestroy()
    }
}
