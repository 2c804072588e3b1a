/*
 * Runs the city, train-list and fare lookups through handleRequest. Each answer is published in
 * its own LiveData, which screens read through the matching getter. Each fetch takes a loading
 * dialog that is passed straight to handleRequest.
 */
package com.ralrazo.weather_new_three_module.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralrazo.bvoepatfgs.common.bean.CityListBean
import com.ralrazo.bvoepatfgs.common.bean.PriceInfoBean
import com.ralrazo.bvoepatfgs.common.bean.TicketListBean
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.widget.LoadingDialog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 城市选择与火车票：城市列表、车次列表、票价
 */
@HiltViewModel
class AddressViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {

    private val _cityListData = MutableLiveData<CityListBean>()

    private val _ticketList = MutableLiveData<List<TicketListBean>>()
    /**
     * The train list is exposed as a property, while the city and fare data are exposed through
     * getter functions.
     */
    val ticketList: LiveData<List<TicketListBean>> = _ticketList

    private val _priceInfo = MutableLiveData<PriceInfoBean?>()

    /**
     * Two overloads share this name: this one returns the LiveData, and the other starts a fetch.
     */
    fun getCityListData(): LiveData<CityListBean> = _cityListData

    /**
     * 按关键字（城市名、拼音或车站代码）查询城市，空关键字为全部城市
     */
    fun getCityListData(key: String, loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.getCityList(key), loadingDialog, object : NetCallBack<CityListBean> {
            override fun onSuccess(data: CityListBean?) {
                // A null city list is dropped, so observers keep the previous list instead of
                // seeing null.
                data?.let { _cityListData.value = it }
            }
        })
    }

    /**
     * 查询一页车次，结果发到 ticketList
     */
    fun getTicketList(
        fromStation: String,
        toStation: String,
        date: String,
        type: Int,
        isGd: Int,
        pageNo: Int,
        pageSize: Int,
        loadingDialog: LoadingDialog?
    ) {
        handleRequest(
            repository.getTicketList(fromStation, toStation, date, type, isGd, pageNo, pageSize),
            loadingDialog,
            object : NetCallBack<List<TicketListBean>> {
                override fun onSuccess(data: List<TicketListBean>?) {
                    // A null train list is published as an empty list, so observers get a non-null
                    // value and can clear the page.
                    _ticketList.value = data ?: emptyList()
                }
            })
    }

    fun getPriceInfo(): LiveData<PriceInfoBean?> = _priceInfo

    fun getPriceInfo(
        fromStation: String,
        toStation: String,
        date: String,
        trainNo: String,
        seatType: String,
        fromStationNo: String,
        toStationNo: String,
        loadingDialog: LoadingDialog?
    ) {
        handleRequest(
            repository.getPriceInfo(fromStation, toStation, date, trainNo, seatType, fromStationNo, toStationNo),
            loadingDialog,
            object : NetCallBack<PriceInfoBean?> {
                override fun onSuccess(data: PriceInfoBean?) {
                    // Unlike the other two lookups, a null fare is published as it is, so
                    // observers must handle null.
                    _priceInfo.value = data
                }
            })
    }
}
