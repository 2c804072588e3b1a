/*
 * Adds or edits a schedule entry kept in MMKV as a DayBeanList under "day_bean_list". start passes
 * an id and a date; an id above 0 means edit, so initView looks up that entry, fills the fields
 * and records its list index. Saving needs a non-empty name, then waits on the reward ad flow,
 * whose callbacks call saveDay. saveDay rewrites the whole list, posts RefreshDayEvent with the
 * date and closes the screen. Feed and full-screen ads are shown on open, and all three ad helpers
 * are released in onDestroy.
 */
package com.ralrazo.dstogkhv.optimize

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.ad.RewardAdInterface
import com.ralrazo.bvoepatfgs.common.ad.RewardAdUtils
import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean
import com.ralrazo.bvoepatfgs.common.event.RefreshDayEvent
import com.ralrazo.bvoepatfgs.common.utils.kt.MMKVManager
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVParcelable
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivityAddDayBinding
import com.ralrazo.dstogkhv.dialog.SelectTimeDialogFragment
import com.ralrazo.dstogkhv.utils.DayBeanList
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(BaseMVVMActivity::class)
class AddDayActivity : Hilt_AddDayActivity<ActivityAddDayBinding>() {

    /**
     * Index of the edited entry in the stored list, found in initView and removed by saveDay.
     */
    private var editPos = 0

    /**
     * 0 means a new entry; a positive value is both the edit flag and the saved entry's id.
     */
    private var id = 0L
    /**
     * Read as three dash-separated parts; "a-b-c" is shown as a年b月c日.
     */
    var selectDate = ""

    companion object {
        /**
         * Both extras are read back in initView under the same keys.
         */
        fun start(context: Context, id: Long, selectDate: String) {
            val intent = Intent(context, AddDayActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("selectDate", selectDate)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var rewardAdUtils: RewardAdUtils

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    override fun setLayout() = R.layout.activity_add_day

    /**
     * Fills flAdContainer with a feed ad and shows a full-screen ad; closing the full ad triggers
     * nothing.
     */
    private fun showFullAd() {
        feedAdUtils.showOtherSimpleFeed(
            this,
            mBindView.flAdContainer,
            "wifiThirdTab"
        )
        fullAdUtils.showFullAd(
            0, this,
            "", "wifiTaskMain",
            object : FullCallBack {
                override fun closeFullAd() {

                }
            }
        )
    }

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        id = intent.getLongExtra("id", 0L)
        selectDate = intent.getStringExtra("selectDate").toString()
        if (id > 0) {
            // Every entry is compared with id; a match copies name, date and description into the
            // screen and overrides the date from the intent.
            MMKVManager.kv.decodeParcelable("day_bean_list", DayBeanList::class.java)!!.let {
                it.mutableList.forEachIndexed { index, f ->
                    if (id == f.id) {
                        editPos = index
                        mBindView.etContent.setText(f.name)
                        selectDate = f.date
                        mBindView.etDes.setText(f.des)
                    }
                }
            }
        }
        val split = selectDate.split("-")
        mBindView.tvTime.text = split[0] + "年" + split[1] + "月" + split[2] + "日"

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
        mBindView.tvTime singleClick {
            // The dialog opens on the current date; its callback replaces selectDate and redraws
            // the label in the same format.
            SelectTimeDialogFragment.show(supportFragmentManager, selectDate, object :
                SelectTimeDialogFragment.CallBack {
                override fun onOpen(date: String) {
                    selectDate = date
                    val split = selectDate.split("-")
                    mBindView.tvTime.text = split[0] + "年" + split[1] + "月" + split[2] + "日"
                }
            })
        }
        mBindView.llSave singleClick {
            if (TextUtils.isEmpty(mBindView.etContent.text.toString())) {
                ToastUtils.showLong("请输入日程名称")
                return@singleClick
            }
            // Saving waits on the reward ad; every outcome except a successful load calls
            // saveDay.
            playAD()
        }

    }

    private fun playAD() {

        // Callbacks are registered before preLoadRewardAd starts loading, so every outcome reaches
        // this interface.
        rewardAdUtils.initAd(
            lifecycleScope,
            0,
            this,
            "",
            "wifiContact",
            supportFragmentManager,
            object : RewardAdInterface {
                override fun loadAdSuccess() {
                }

                override fun loadAdFail() {
                    saveDay()
                }

                override fun getRewardSuccess(data: GetRewardBean) {
                    saveDay()
                }

                override fun getRewardFail() {
                    saveDay()
                }
            })
        rewardAdUtils.preLoadRewardAd()
    }

    private fun saveDay() {
        // New entries take the current time in milliseconds as id; edits keep their existing id.
        val dayBean = DayBeanList.DayBean(
            if (id <= 0) System.currentTimeMillis() else id,
            mBindView.etContent.text.toString(), selectDate, mBindView.etDes.text.toString()
        )

        var decodeParcelable =
            MMKVManager.kv.decodeParcelable("day_bean_list", DayBeanList::class.java)
        // With nothing stored yet, saving starts from an empty list.
        if (decodeParcelable == null) {
            decodeParcelable = DayBeanList(arrayListOf())
        }
        // Editing drops the old entry; the updated one is appended below
        if (id > 0) {
            decodeParcelable.mutableList.removeAt(editPos)
            ToastUtils.showLong("编辑成功")
        } else {
            ToastUtils.showLong("添加成功")
        }
        // The entry goes to the end of the list, so an edited entry moves from editPos to the last
        // position.
        decodeParcelable.mutableList.add(dayBean)
        // The whole list is written back under the key initView reads.
        saveMMKVParcelable(decodeParcelable, "day_bean_list")
        // Posted before finish so listeners receive the saved date.
        EventBus.getDefault().post(RefreshDayEvent(selectDate))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardAdUtils.onDestroy()
        fullAdUtils.onDestroy()
        feedAdUtils.onDestroy()
    }
}
