/*
 * Wraps a Retrofit ApiService in a Hilt singleton. Each public method passes its arguments to the
 * ApiService method of the same name and returns that method's result unchanged; SyncAdInfoUtils,
 * for example, hands such results to handleRequest to subscribe. The service is built lazily, on
 * first use, with an OkHttp client. The client's interceptor calls headers() again for every
 * request, so the token and timestamp reflect the moment each request is sent, not the moment the
 * client was built. headers() sits in the companion so other code can build the same header map
 * without an instance.
 */
package com.ralrazo.bvoepatfgs.common.repository

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.UserInfoManager
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 所有网络请求。The base URL is the system property "app.baseUrl", read when the first request
 * builds Retrofit.
 */
@Singleton
class CommonRepository @Inject constructor() {

    /**
     * Kotlin's default lazy is synchronized, so several first calls at once still build one client
     * and one Retrofit. The base URL property is read only at that point, so setting it later does
     * not affect this instance.
     */
    private val api: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // header() replaces any existing value for the same name, so a header the request
                // already carries is overwritten by the common value.
                headers().forEach { (key, value) -> builder.header(key, value) }
                chain.proceed(builder.build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.baseUrl", "https://earn-api.app-service.example/"))
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        /**
         * 公共请求头；WebViewActivity.initHeader 同此，另加 privatekey 与 UA
         */
        fun headers(): MutableMap<String, String> {
            // linkedMapOf keeps insertion order, so headers go out in the order listed. T is the
            // current time in whole seconds: 1700000000123 ms becomes "1700000000". A missing MMKV
            // key gives an empty TOKEN or IMEIORIGIN.
            val map = linkedMapOf(
                "APPCODE" to HttpHeaderUtils.getAppCode(),
                "PLATFORM" to "android",
                "PLATFORMVERSION" to DeviceUtils.getSDKVersionCode().toString(),
                "VERSION" to AppUtils.getAppVersionName(),
                "CHANNELCODE" to HttpHeaderUtils.getChannelCode(),
                "TOKEN" to getMMKVString("userToken"),
                "T" to (TimeUtils.getNowMills() / 1000).toString(),
                "SIGN" to "",
                "BUNDLEID" to AppUtils.getAppPackageName(),
                "INNERVERSION" to 20260319.toString(),
                "IMEIORIGIN" to getMMKVString("IMEI_ORIGIN"),
                "IDFA" to ""
            )
            // The UA key is present only when the http.agent system property exists; otherwise the
            // map has no UA entry at all.
            System.getProperty("http.agent")?.let { map["UA"] = it }
            return map
        }
    }

    /**
     * Reads the stored origin IMEI and user id from MMKV at call time, so each login sends
     * whatever is saved then, along with UserInfoManager.ANDROID_ID.
     */
    fun toLogin() = api.login(getMMKVString("IMEI_ORIGIN"), UserInfoManager.ANDROID_ID, getMMKVString("userId"))

    fun getInitData() = api.getInitData()

    fun getSystemCheck() = api.getSystemCheck()

    fun goToWifiPage() = api.goToWifiPage()

    fun getWifiPreData() = api.getWifiPreData()

    fun getLunarCountDown(type: Int) = api.getLunarCountDown(type)

    fun baseInfo() = api.baseInfo()

    fun getUserCoinLog() = api.getUserCoinLog()

    fun getHundredRewardLog() = api.getHundredRewardLog()

    fun getCoinWithdrawData() = api.getCoinWithdrawData()

    fun submitCoinWithdraw(withdrawCoinNum: String, withdrawAmount: String) =
        api.submitCoinWithdraw(withdrawCoinNum, withdrawAmount)

    fun loginOut() = api.loginOut()

    fun deleteSelf() = api.deleteSelf()

    fun cancelDeleteSelf() = api.cancelDeleteSelf()

    fun getHundredSignPreData() = api.getHundredSignPreData()

    fun getRewardByActivity(transId: String, ecpm: String, activityName: String, logId: Int?) =
        api.getRewardByActivity(transId, ecpm, activityName, logId)

    fun bindWx(wxAppId: String, code: String) = api.bindWx(wxAppId, code)

    fun unbindAccount() = api.unbindAccount()

    fun bindJPushRegId(registerId: String) = api.bindJPushRegId(registerId)

    fun initStatus(status: Int, duration: Long) = api.initStatus(status, duration)

    fun checkRisk(blackBox: String, scene: String) = api.checkRisk(blackBox, scene)

    fun loadAdFailLog(type: Int, adUnitId: String, code: String, message: String) =
        api.loadAdFailLog(type, adUnitId, code, message)

    fun recordAdTrace(transId: String, type: Int, s: String, gromoreAppId: String, adId: String, status: Int) =
        api.recordAdTrace(transId, type, s, gromoreAppId, adId, status)

    fun getCityList(key: String) = api.getCityList(key)

    fun getTicketList(
        fromStation: String, toStation: String, date: String, type: Int, isGd: Int, pageNo: Int, pageSize: Int
    ) = api.getTicketList(fromStation, toStation, date, type, isGd, pageNo, pageSize)

    fun getPriceInfo(
        fromStation: String, toStation: String, date: String, trainNo: String, seatType: String,
        fromStationNo: String, toStationNo: String
    ) = api.getPriceInfo(fromStation, toStation, date, trainNo, seatType, fromStationNo, toStationNo)
}
