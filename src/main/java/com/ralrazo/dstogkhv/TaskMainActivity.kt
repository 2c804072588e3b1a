/*
 * Hosts the four-tab main screen, where the bottom-bar tab items switch between Home, Calendar,
 * Count and Mine fragments held in mFragments. The fragments are built, or taken back from the
 * fragment manager, on the first onResume, which then shows Home. Every real tab switch bumps
 * showTime, requests a full-screen ad, and saves the index under "tab_select_position" in MMKV. It
 * then hides the current fragment and adds or shows the target in one transaction. The floating
 * view starts moving on resume and stops on pause.
 */
package com.ralrazo.dstogkhv

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.StringUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.utils.DateUtils
import com.ralrazo.bvoepatfgs.common.utils.SharedPreferUtil
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVInt
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVInt
import com.ralrazo.bvoepatfgs.common.widget.CustomTabItem
import com.ralrazo.dstogkhv.optimize.OptimizeActivity
import com.ralrazo.dstogkhv.tab.CalendarFragment
import com.ralrazo.dstogkhv.tab.CountFragment
import com.ralrazo.dstogkhv.tab.HomeFragment
import com.ralrazo.dstogkhv.tab.MineFragment
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import com.ralrazo.dstogkhv.databinding.ActivityTaskMainBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class TaskMainActivity : Hilt_TaskMainActivity<ActivityTaskMainBinding>() {
    /**
     * Looked up in initView; being nullable, a tab that is not found is simply skipped by click
     * wiring and selection.
     */
    private var tabFirst: CustomTabItem? = null
    private var tabSecond: CustomTabItem? = null
    private var tabThird: CustomTabItem? = null
    private var tabFour: CustomTabItem? = null
    /**
     * Indexed 0 to 3 in the same order as the tab clicks and the when in switchFragment.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private var currentPosition: Int = 0

    /**
     * Starts at -1 so the first switchFragment(0) is not treated as a repeat; clicking the tab
     * already shown returns early with no ad and no transaction.
     */
    private var lastPosition = -1

    private var isFirstDay = false

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    private var userAmount = 0.0

    private var showTime = 0

    /**
     * Counts completed first-resume setups; only the value 0 triggers building the fragments.
     */
    private var firstInit = 0

    override fun setLayout(): Int {
        return R.layout.activity_task_main
    }

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        tabFirst = mBindView!!.firstLayoutTab.findViewById(R.id.ll_tab_1)
        tabSecond = mBindView!!.firstLayoutTab.findViewById(R.id.ll_tab_2)
        tabThird = mBindView!!.firstLayoutTab.findViewById(R.id.ll_tab_3)
        tabFour = mBindView!!.firstLayoutTab.findViewById(R.id.ll_tab_4)

        // Saves the first launch date as "yyyy-MM-dd" only when none is stored, so later launches
        // keep the original day.
        if (StringUtils.isEmpty(SharedPreferUtil[mContext!!, "firstDate", ""])){
            SharedPreferUtil.put(mContext!!, "firstDate", DateUtils.getCurrentTime_Today("yyyy-MM-dd"))
        }
    }


    override fun onResume() {
        super.onResume()

        // Fragments and the floating view are built on the first resume only; later resumes reuse
        // them so the fragment manager keeps a single instance of each tab. A screen made again
        // after a configuration change or process restore takes back the tabs the system restored.
        if (firstInit < 1) {
            mFragments.clear()
            mFragments.add(restored<HomeFragment>() ?: HomeFragment.newInstance())
            mFragments.add(restored<CalendarFragment>() ?: CalendarFragment.newInstance())
            mFragments.add(restored<CountFragment>() ?: CountFragment.newInstance())
            mFragments.add(restored<MineFragment>() ?: MineFragment.newInstance())

            mBindView?.floatingView?.initFloating(this)
            mBindView?.floatingView?.setHeightDistance(8)
            mBindView?.floatingView?.startMove()

            firstInit += 1
            // The restored tab that is shown, if any, is the one the switch below hides.
            currentPosition = maxOf(mFragments.indexOfFirst { it.isAdded && !it.isHidden }, 0)
            switchFragment(0)
        }
        else if (getMMKVInt("tab_select_position") == 0) {
            // With userAmount still at its initial 0.0, the floating view restarts on each later
            // resume while Home is the saved tab.
            if (userAmount <= 148.99) {
                mBindView?.floatingView?.initMove()
                mBindView?.floatingView?.startMove()
            }
        }
    }

    /**
     * Returns the first fragment of type F already attached to this activity, or null so the
     * caller makes a new one.
     */
    private inline fun <reified F : Fragment> restored(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    override fun initClick() {
        tabFirst?.setOnClickListener {
            switchFragment(0)
        }
        tabSecond?.setOnClickListener {
            switchFragment(1)
        }
        tabThird?.setOnClickListener {
            switchFragment(2)
        }
        tabFour?.setOnClickListener {
            switchFragment(3)
        }
    }

    private fun switchFragment(position: Int) {
        if (position == lastPosition) {
            return
        }
        // Runs on every real switch, including the initial switch to Home on the first resume.
        showTime ++
        showFullAd()

        // Saved before the list check, so the next onResume reads the latest choice even if no
        // fragment was switched.
        saveMMKVInt(position, "tab_select_position")

        if (mFragments.size > 0) {
            // Position must be 0 to 3; anything else throws IndexOutOfBoundsException here.
            val fragment = mFragments[position]
            val transaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()

            if (!mFragments[currentPosition].isHidden) transaction.hide(mFragments[currentPosition])
            if (!fragment.isAdded) {
                transaction.add(R.id.fl_main_container, fragment)
                transaction.show(fragment)
            } else {
                transaction.show(fragment)
            }

            // Allowing state loss lets a switch coming from onNewIntent commit after the state has
            // been saved, at the cost of it possibly not being restored.
            transaction.commitAllowingStateLoss()
            currentPosition = position
            lastPosition = position

            when (position) {
                0 -> {
                    setTabSelected(true, false, false, false)
                }

                1 -> {
                    setTabSelected(false, true, false, false)
                }

                2 -> {
                    setTabSelected(false, false, true, false)
                }

                3 -> {
                    setTabSelected(false, false, false, true)
                }

                else -> {
                    setTabSelected(true, false, false, false)
                }
            }
        }
    }

    private fun setTabSelected(
        tab1: Boolean,
        tab2: Boolean,
        tab3: Boolean,
        tab4: Boolean
    ) {
        tabFirst?.isSelected = tab1
        tabSecond?.isSelected = tab2
        tabThird?.isSelected = tab3
        tabFour?.isSelected = tab4
    }

    private fun showFullAd(){
        // When the ad is closed, it clears OptimizeActivity's static mNeedShowFullAd flag.
        fullAdUtils.showFullAd(0, this, "", "wifiTaskMain", object :
            FullCallBack {
            override fun loadFullFail() {
                super.loadFullFail()
            }

            override fun showFullSuccess(showType: String?) {
                super.showFullSuccess(showType)
            }

            override fun closeFullAd() {
                OptimizeActivity.mNeedShowFullAd = false
            }

        })
    }

    override fun initLiveData() {

    }

    override fun initRequest() {
    }

    override fun onPause() {
        super.onPause()
        // Paired with startMove in onResume, so the view only moves while the screen is in front.
        mBindView?.floatingView?.stopViewMove()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing "page" extra gives 0, that is Home, and page is null only when the intent
        // itself is null.
        val page = intent?.getIntExtra("page", 0)
        if (page != null) {
            switchFragment(page)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Lets FullAdUtils release whatever it holds for this activity.
        fullAdUtils.onDestroy()
    }
}
