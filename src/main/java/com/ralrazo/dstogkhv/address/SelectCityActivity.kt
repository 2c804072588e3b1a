/*
 * Lets the user pick a city and hands it back as an activity result with code 200 and the extras
 * "cityCode" and "cityName". initView sets up three lists (a three-column grid of hot cities, a
 * letter index and the city list) and the search box. initRequest loads the list with an empty
 * query, and initLiveData pushes each result into the letter and city adapters. Tapping a hot city
 * or a city ends the activity with a result, while the letter index and the city list's scroll
 * position keep each other in step. A full-screen ad is shown on open and released in onDestroy.
 */
package com.ralrazo.dstogkhv.address

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.utils.kt.Decoration
import com.ralrazo.bvoepatfgs.common.utils.kt.initGridRecycler
import com.ralrazo.bvoepatfgs.common.utils.kt.initLinearRecycler
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivitySelectCityBinding
import com.ralrazo.dstogkhv.optimize.adapter.LetterCityAdapter
import com.ralrazo.dstogkhv.optimize.adapter.SelectCityAdapter
import com.ralrazo.dstogkhv.tab.adapter.HomeToolsBean
import com.ralrazo.dstogkhv.tab.adapter.HotCityAdapter
import com.ralrazo.dstogkhv.tab.adapter.getHotCityList
import com.ralrazo.weather_new_three_module.address.AddressViewModel

import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class SelectCityActivity:Hilt_SelectCityActivity<ActivitySelectCityBinding>(){

    private val addressViewModel: AddressViewModel by viewModels()
    private val hotCityList = getHotCityList()

    companion object{
        // Uses startActivity rather than starting for a result, so the city set on selection
        // reaches no caller when the screen is opened through this helper.
        fun startToSelectCityActivity(context: Context){
            context.startActivity(Intent(context,SelectCityActivity::class.java))
        }
    }

    /**
     * Filled by Hilt. initView already uses it through showFullAd, so injection has to be done
     * before initView runs, and onDestroy releases it.
     */
    @Inject
    lateinit var fullAdUtils: FullAdUtils

    private val mHotAdapter by lazy {
        HotCityAdapter()
    }
    private val mLetterAdapter by lazy {
        LetterCityAdapter()
    }
    private val mCityAdapter by lazy {
        SelectCityAdapter()
    }

    override fun setLayout(): Int {
        return R.layout.activity_select_city
    }

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()

        mBindView.ryTj.initGridRecycler(mHotAdapter, 3)
        mBindView.ryTj.addItemDecoration(Decoration.GridDecoration(3,10,10))
        mHotAdapter.setList(hotCityList)

        mBindView.ryLetter.initLinearRecycler(mLetterAdapter)
        mBindView.ryCity.initLinearRecycler(mCityAdapter)
        showFullAd()

        mBindView.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
             }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
             }

            override fun afterTextChanged(s: Editable) {
                // Every edit, including clearing the box, reloads the list with the whole text as
                // the query, so clearing it asks for the same empty query that initRequest uses.
                addressViewModel.getCityListData(s.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initRequest() {
        // The empty query loads the unfiltered list once at start, with the loading dialog passed
        // in. Later searches from the text watcher pass none.
        addressViewModel.getCityListData("",showLoadingDialog())
     }

    override fun initLiveData() {
        // Both adapters are replaced from one result, so item n of the letter list and item n of
        // the city list come from the same data. The letter click below relies on that shared
        // index.
        addressViewModel.getCityListData().observe(this,{
            mLetterAdapter.setList(it.letterArr)
            mCityAdapter.setList(it.letterData)
        })
    }

    private fun showFullAd(){
        // The close callback is empty, so none of the screen's setup waits for the ad to close.
        fullAdUtils.showFullAd(0,this,"","wifiTaskMain" ,object :FullCallBack{
            override fun closeFullAd() {
             }
        })
    }


    private var mToPosition = 0
    override fun initClick() {
 
        mBindView.hv.setLeftClick {
            finish()
        }

        mBindView.reLocal.singleClick {
        }

        mHotAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as HomeToolsBean
            val intent = Intent()
            intent.putExtra("cityCode",item.subTitle)
            intent.putExtra("cityName",item.title)
            // The caller has to check for result code 200. Both selection paths set it with the
            // same extras and then finish.
            setResult(200,intent)
            finish()
        }

        mCityAdapter.setOnPosListener { code, name ->
            val intent = Intent()
            intent.putExtra("cityCode",code)
            intent.putExtra("cityName",name)
            setResult(200,intent)
            finish()
        }

        // The tapped letter's index is used directly as a city-list position, with offset 0
        // putting that item at the top. It only lands on the right group when city item n belongs
        // to letter n.
        mLetterAdapter.setOnItemClickListener { adapter, view, position ->
            mLetterAdapter.setCurrentPosition(position)
            Log.i("dsfsvsvsgd", "initClick: $position")
            (mBindView.ryCity.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }


        mBindView.ryCity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //获取RecyclerView当前第一个可见Item
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val topPosition = layoutManager!!.findFirstVisibleItemPosition()
                Log.i("dsfsvsvsgd", "onScrolled: 1111$topPosition")
                // onScrolled fires for every pixel of movement, so the letter highlight is updated
                // only when the first visible item changes. mToPosition starts at 0, matching the
                // first item being visible at open. The highlight changes after the city list's
                // layout pass, which may be running now, so the letter list lays out again.
                if (mToPosition != topPosition) {
                    mToPosition = topPosition
                    recyclerView.post { mLetterAdapter.setCurrentPosition(topPosition) }
                }
            }
        })

    }



    override fun onDestroy() {
        super.onDestroy()
        // The ad helper is released after the activity's own teardown in super.onDestroy.
        fullAdUtils.onDestroy()
    }

}
