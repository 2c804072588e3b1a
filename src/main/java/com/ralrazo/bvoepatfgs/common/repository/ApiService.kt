/*
 * Retrofit interface listing the server's endpoints. Each method returns an RxJava Observable of
 * BaseResponse around a typed payload, and nothing is sent until that Observable is subscribed.
 * GET methods send their arguments as query parameters and FormUrlEncoded POST methods as form
 * fields, under the names written in the annotations. Calls that only report success carry a
 * List<String> payload. The endpoints cover login and account state, start-up settings and risk
 * checks, coins and rewards, ad reporting, the calendar countdown and train tickets.
 */
package com.ralrazo.bvoepatfgs.common.repository

import com.ralrazo.bvoepatfgs.common.bean.BaseInfo
import com.ralrazo.bvoepatfgs.common.bean.CalendarBean
import com.ralrazo.bvoepatfgs.common.bean.CheckRiskBean
import com.ralrazo.bvoepatfgs.common.bean.CityListBean
import com.ralrazo.bvoepatfgs.common.bean.CoinLogData
import com.ralrazo.bvoepatfgs.common.bean.CoinWithdrawData
import com.ralrazo.bvoepatfgs.common.bean.GetRewardBean
import com.ralrazo.bvoepatfgs.common.bean.HundredRewardLogData
import com.ralrazo.bvoepatfgs.common.bean.InitData
import com.ralrazo.bvoepatfgs.common.bean.LoginData
import com.ralrazo.bvoepatfgs.common.bean.PriceInfoBean
import com.ralrazo.bvoepatfgs.common.bean.SignPreData
import com.ralrazo.bvoepatfgs.common.bean.SystemCheckBean
import com.ralrazo.bvoepatfgs.common.bean.TicketListBean
import com.ralrazo.bvoepatfgs.common.bean.ToWIfiPageBean
import com.ralrazo.bvoepatfgs.common.bean.WifiPreBean
import com.ralrazo.bvoepatfgs.common.utils.http.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 服务端接口，公共请求头由 CommonRepository 的拦截器添加
 */
interface ApiService {

    //游客登录：按设备 id（没有时按上次的 uid）找回账号
    @FormUrlEncoded
    @POST("api/user/login")
    fun login(
        @Field("imei") imei: String,
        @Field("androidId") androidId: String,
        @Field("uid") uid: String
    ): Observable<BaseResponse<LoginData>>

    /**
     * Start-up settings, including one AdInfo per ad kind and the splash show count and seconds.
     */
    @GET("api/app/initData")
    fun getInitData(): Observable<BaseResponse<InitData>>

    /**
     * Returns the risk flag and one AdInfo per ad kind.
     */
    @GET("api/app/systemCheck")
    fun getSystemCheck(): Observable<BaseResponse<SystemCheckBean>>

    @GET("api/wifi/toWifiPage")
    fun goToWifiPage(): Observable<BaseResponse<ToWIfiPageBean>>

    @GET("api/wifi/preData")
    fun getWifiPreData(): Observable<BaseResponse<WifiPreBean>>

    //type 0 节日，1 节气
    @GET("api/calendar/lunarCountDown")
    fun getLunarCountDown(@Query("type") type: Int): Observable<BaseResponse<List<CalendarBean>>>

    @GET("api/user/baseInfo")
    fun baseInfo(): Observable<BaseResponse<BaseInfo>>

    @GET("api/coin/log")
    fun getUserCoinLog(): Observable<BaseResponse<List<CoinLogData>>>

    @GET("api/reward/hundredLog")
    fun getHundredRewardLog(): Observable<BaseResponse<HundredRewardLogData>>

    @GET("api/coin/withdrawData")
    fun getCoinWithdrawData(): Observable<BaseResponse<CoinWithdrawData>>

    /**
     * Both amounts go as strings chosen by the client. With rate 10000 from getCoinWithdrawData,
     * for example, 10000 coins match an amount of 1 yuan.
     */
    @FormUrlEncoded
    @POST("api/coin/withdraw")
    fun submitCoinWithdraw(
        @Field("withdrawCoinNum") withdrawCoinNum: String,
        @Field("withdrawAmount") withdrawAmount: String
    ): Observable<BaseResponse<List<String>>>

    @POST("api/user/loginOut")
    fun loginOut(): Observable<BaseResponse<List<String>>>

    @POST("api/user/deleteSelf")
    fun deleteSelf(): Observable<BaseResponse<List<String>>>

    @POST("api/user/cancelDeleteSelf")
    fun cancelDeleteSelf(): Observable<BaseResponse<List<String>>>

    @GET("api/sign/preData")
    fun getHundredSignPreData(): Observable<BaseResponse<SignPreData>>

    /**
     * transId can be built from getTransId. logId is nullable, and Retrofit leaves a null field
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/reward/byActivity")
    fun getRewardByActivity(
        @Field("transId") transId: String,
        @Field("ecpm") ecpm: String,
        @Field("activityName") activityName: String,
        @Field("logId") logId: Int?
    ): Observable<BaseResponse<GetRewardBean>>

    @FormUrlEncoded
    @POST("api/user/bindWx")
    fun bindWx(
        @Field("wxAppId") wxAppId: String,
        @Field("code") code: String
    ): Observable<BaseResponse<List<String>>>

    @POST("api/user/unbindAccount")
    fun unbindAccount(): Observable<BaseResponse<List<String>>>

    @FormUrlEncoded
    @POST("api/push/bindRegId")
    fun bindJPushRegId(@Field("registerId") registerId: String): Observable<BaseResponse<List<String>>>

    //广告 SDK 初始化结果，status 0 成功 1 失败
    @FormUrlEncoded
    @POST("api/ad/initStatus")
    fun initStatus(
        @Field("status") status: Int,
        @Field("duration") duration: Long
    ): Observable<BaseResponse<List<String>>>

    @FormUrlEncoded
    @POST("api/risk/check")
    fun checkRisk(
        @Field("blackBox") blackBox: String,
        @Field("scene") scene: String
    ): Observable<BaseResponse<CheckRiskBean>>

    /**
     * Reports a failed ad load, sending the SDK's code and message as strings.
     */
    @FormUrlEncoded
    @POST("api/ad/failLog")
    fun loadAdFailLog(
        @Field("type") type: Int,
        @Field("adUnitId") adUnitId: String,
        @Field("code") code: String,
        @Field("message") message: String
    ): Observable<BaseResponse<List<String>>>

    /**
     * Records one step of an ad trace keyed by transId, with the GroMore app id and the ad unit
     * alongside.
     */
    @FormUrlEncoded
    @POST("api/ad/trace")
    fun recordAdTrace(
        @Field("transId") transId: String,
        @Field("type") type: Int,
        @Field("s") s: String,
        @Field("gromoreAppId") gromoreAppId: String,
        @Field("adId") adId: String,
        @Field("status") status: Int
    ): Observable<BaseResponse<List<String>>>

    /**
     * Sends key as a query parameter and returns cities grouped by letter.
     */
    @GET("api/train/cityList")
    fun getCityList(@Query("key") key: String): Observable<BaseResponse<CityListBean>>

    /**
     * Returns one page of trains. Each row's trainNo, seatType, fromStationNo and toStationNo are
     * the values getPriceInfo takes for the same stations and date.
     */
    @GET("api/train/ticketList")
    fun getTicketList(
        @Query("fromStation") fromStation: String,
        @Query("toStation") toStation: String,
        @Query("date") date: String,
        @Query("type") type: Int,
        @Query("isGd") isGd: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResponse<List<TicketListBean>>>

    /**
     * Every argument is a required query parameter. Passing a row's fields from getTicketList
     * gives the fares for that train.
     */
    @GET("api/train/priceInfo")
    fun getPriceInfo(
        @Query("fromStation") fromStation: String,
        @Query("toStation") toStation: String,
        @Query("date") date: String,
        @Query("trainNo") trainNo: String,
        @Query("seatType") seatType: String,
        @Query("fromStationNo") fromStationNo: String,
        @Query("toStationNo") toStationNo: String
    ): Observable<BaseResponse<PriceInfoBean>>
}
