/*
 * Drives the splash screen's startup. It signs in, fetches the app configuration and copies it
 * into MMKV storage and shared static holders that ad and network code read later.
 * getInitDataLogin chains login into the init-data request and, once login returns, also starts
 * the system-check request beside it. On success every config field is stored and the bean is
 * published through initData. goToWifiPage derives Wi-Fi guide flags before republishing an init
 * bean, and cancelDeleteSelf reports through cancelDelete. Each onFail only defers to the
 * NetCallBack default, so a failed request leaves both live data values untouched.
 */
package com.ralrazo.eratdflkb.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.NetworkUtils
import com.ralrazo.bvoepatfgs.common.ad.AdIdRecord
import com.ralrazo.bvoepatfgs.common.ad.AdRequestLimitUtils
import com.ralrazo.bvoepatfgs.common.bean.InitData
import com.ralrazo.bvoepatfgs.common.bean.SystemCheckBean
import com.ralrazo.bvoepatfgs.common.bean.ToWIfiPageBean
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.SplashConstant
import com.ralrazo.bvoepatfgs.common.utils.TDInfoUtils
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.utils.kt.AppCodeConstant
import com.ralrazo.bvoepatfgs.common.utils.kt.UserInfoManager
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVInt
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVString

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {
    /**
     * Mirrors the audit flag of the latest init response; it stays false until getInitDataLogin
     * succeeds.
     */
    private var isAudit = false
    private val _initData = MutableLiveData<InitData>()
    /**
     * Exposes the same object as the private backing field, so observers see every value posted by
     * either getInitDataLogin or goToWifiPage.
     */
    val initData: MutableLiveData<InitData> = _initData
    private val _cancelDelete: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts as false and only ever becomes true, after a successful cancelDeleteSelf call.
     */
    val cancelDelete: MutableLiveData<Boolean> = _cancelDelete

    /**
     * 登录
     */
    fun getInitDataLogin() {
        // The login result is handled inside flatMap, so token, uid and header flags are already
        // stored before getInitData is called and before the init response arrives.
        val observable = repository.toLogin().flatMap {
            saveMMKVString(it.data.token, "userToken")
            saveMMKVString(it.data.uid, "userId")
            HttpHeaderUtils.hasCity = it.data.weatherFocus
            HttpHeaderUtils.createdOver24Hours = it.data.isCreatedOver24Hours
            HttpHeaderUtils.postOaidOrImei = true
            // Fires the system check as a separate request whose result is not waited for; its
            // callback may run before or after the init-data callback.
            getSysCheck()
            repository.getInitData()
        }
        handleRequest(observable, null, object : NetCallBack<InitData> {
            override fun onFail(e: Throwable?) {
                super.onFail(e)
            }

            override fun onSuccess(data: InitData?) {
                // A null body skips all storage and posts nothing to initData.
                data?.apply {
                    saveMMKVInt(lowLimit.toInt(), UserInfoManager.LOW_LIMIT)
                    saveMMKVInt(lowOfficialInterval.toInt(), UserInfoManager.LOW_INTERVAL)
                    HttpHeaderUtils.planId = data.planId
                    this@SplashViewModel.isAudit = data.isAudit
                    //后台切前台
                    saveMMKVInt(backToFrontTwice, UserInfoManager.BACK_TO_FRONT)
                    HttpHeaderUtils.planId = data.planId
                    SplashConstant.twiceOpenScreen = twiceOpenScreen
                    //小广告间隔曝光次数
                    saveMMKVInt(data.lessAdInterval, "is_less_ad_open_limit")
                    //是否是无广告
                    saveMMKVBool(data.isLessAdLimit, UserInfoManager.IS_LESSAD_LIMIT)
                    //官方广告间隔曝光次数
                    saveMMKVInt(data.officialInterval, UserInfoManager.IS_OFFICIAL_LIMIT)

                    // When lessAdLimit is null the six per-format limits keep whatever was stored
                    // before.
                    data.lessAdLimit?.apply {
                        // An empty or missing splash limit turns the whole group off: all six
                        // limits are stored as -1.
                        if (kpLimit.isNullOrEmpty()) {
                            saveMMKVInt(-1, UserInfoManager.KP_LIMIT)
                            if (kpLimit.isNullOrEmpty()) {
                                saveMMKVInt(-1, UserInfoManager.KP_LIMIT)
                                saveMMKVInt(-1, UserInfoManager.REWARD_LIMIT)
                                saveMMKVInt(-1, UserInfoManager.CQP_LIMIT)
                                saveMMKVInt(-1, UserInfoManager.XXL_LIMIT)
                                saveMMKVInt(-1, UserInfoManager.CQP_IMG_LIMIT)
                                saveMMKVInt(-1, UserInfoManager.CQP_VIDEO_LIMIT)
                            } else {
                                saveMMKVInt(kpLimit!!.toInt(), UserInfoManager.KP_LIMIT)
                            }
                        } else {
                            //开屏
                            saveMMKVInt(kpLimit!!.toInt(), UserInfoManager.KP_LIMIT)
                            //激励视频
                            saveMMKVInt(rewardLimit!!.toInt(), UserInfoManager.REWARD_LIMIT)
                            //插全屏
                            saveMMKVInt(cqpLimit!!.toInt(), UserInfoManager.CQP_LIMIT)
                            //信息流
                            saveMMKVInt(xxlLimit!!.toInt(), UserInfoManager.XXL_LIMIT)
                            saveMMKVInt(
                                cqpImgLimit!!.toInt(),
                                UserInfoManager.CQP_IMG_LIMIT
                            )
                            saveMMKVInt(
                                cqpVideoLimit!!.toInt(),
                                UserInfoManager.CQP_VIDEO_LIMIT
                            )
                        }
                    }

                    saveMMKVInt(secondaryScreen, UserInfoManager.IS_SECONDARY_SCREEN)
                    //是否是审计
                    saveMMKVBool(
                        isAudit,
                        "isAudit"
                    )

                    saveMMKVInt(isJlOfficial, "isJlOfficial")


                    saveMMKVString(
                        data.aliAppId,
                        "ali_app_id"
                    )
                    saveMMKVString(
                        data.wxAppId,
                        "wx_app_id"
                    )
                    saveMMKVString(
                        data.gromoreAppId,
                        "gromore_app_id"
                    )
                    saveMMKVString(
                        data.ksAppId,
                        "ks_app_id"
                    )
                    saveMMKVString(
                        data.ylhAppId,
                        "ylh_app_id"
                    )
                    saveMMKVString(
                        data.xxlLowInfo.adUnitId,
                        "LOW_ECPM_FEED_AD_ID"
                    )
                    saveMMKVString(
                        data.screenLowInfo.adUnitId,
                        "LOW_ECPM_FULL_AD_ID"
                    )
                    //开屏广告
                    saveMMKVInt(
                        data.adInfo.adNetwork,
                        "splash_ad_platform"
                    )
                    saveMMKVString(
                        data.adInfo.adUnitId,
                        "splash_ad_id"
                    )
                    // The open-app unit id is optional; when it is null the previously stored
                    // splash_open_ad_id is left as it was.
                    data.adInfo.openAppCodeId?.let {
                        saveMMKVString(
                            it,
                            "splash_open_ad_id"
                        )
                    }
                    //插全屏
                    saveMMKVInt(
                        data.fullAdInfo.adNetwork,
                        "new_person_full_ad_platform"
                    )
                    saveMMKVString(
                        data.fullAdInfo.adUnitId,
                        "new_person_full_ad_id"
                    )
                    // Unit ids are kept both in MMKV and in AdIdRecord, so code reading either
                    // source gets the same value for this launch.
                    AdIdRecord.fullId = data.fullAdInfo.adUnitId
                    //激励视频
                    saveMMKVInt(
                        data.adInfo3.adNetwork,
                        "reward_ad_platform"
                    )
                    saveMMKVString(
                        data.adInfo3.adUnitId,
                        "reward_ad_id"
                    )
                    AdIdRecord.rewardId = data.adInfo3.adUnitId
                    //提现语
                    saveMMKVString(
                        wxTransferNotice,
                        "wx_shop_tips"
                    )
                    //广告类型
                    saveMMKVBool(
                        data.lessAd,
                        "is_less_ad"
                    )

                    // Less-ad mode overrides the server's transparency switch and stores 0
                    // regardless of transparencyPlanSwitch.
                    if (data.lessAd) {
                        saveMMKVInt(
                            0,
                            UserInfoManager.TRANSPLANSWITCH
                        )
                    } else {
                        saveMMKVInt(
                            data.transparencyPlanSwitch,
                            UserInfoManager.TRANSPLANSWITCH
                        )
                    }

                    // These flags go into storage and static holders only; nothing here reads them
                    // back.
                    saveMMKVBool(data.isAlive, "is_alive")

                    saveMMKVString(
                        data.adInfo4.adUnitId,
                        "special_feed_ad_id"
                    )
                    saveMMKVInt(
                        data.adInfo4.adNetwork,
                        "special_feed_ad_platform"
                    )
                    AdIdRecord.feedId = data.adInfo4.adUnitId
                    saveMMKVBool(data.isRealAuth, "user_real_auth")
                    TDInfoUtils.riskOpen = data.isRiskOpen
                    saveMMKVInt(data.withdrawPlatformType, "withdraw_platform_type")
                    saveMMKVBool(data.jPush, "jPush")
                    SplashConstant.showSplashTimes = data.showSplashTimes
                    SplashConstant.showSplashSeconds = data.showSplashSeconds
                    // Relies on the userId saved during login. With userId "u1", appCode "A" and
                    // channelCode "C" the value is "u1AC".
                    HttpHeaderUtils.wifiSecure =
                        getMMKVString("userId") + HttpHeaderUtils.appCode + HttpHeaderUtils.channelCode

                    // Published last, so observers see initData only after every setting above has
                    // been stored.
                    _initData.value = data
                }
            }
        })
    }

    /**
     * 系统检查
     */
    private fun getSysCheck() {
        handleRequest(repository.getSystemCheck(), null, object : NetCallBack<SystemCheckBean> {
            override fun onFail(e: Throwable?) {
                super.onFail(e)
            }

            // Copies the risk flag and the per-format unit ids into the static ad holders. A null
            // body changes none of them.
            override fun onSuccess(data: SystemCheckBean?) {
                data?.apply {
                    AdRequestLimitUtils.innerRisk = isRisk
                    AdIdRecord.screenImageAdId = screenImageInfo.adUnitId
                    AdIdRecord.screenVideoAdId = screenVideoInfo.adUnitId
                    AdIdRecord.splashAdIdTwice = twiceOpenScreenInfo.adUnitId
                    AdRequestLimitUtils.splashAdId = splashInfo.adUnitId
                    AdRequestLimitUtils.feedAdId = feedInfo.adUnitId
                    AdRequestLimitUtils.fullAdId = fullInfo.adUnitId
                    AdRequestLimitUtils.rewardAdId = rewardInfo.adUnitId
                }
            }
        })
    }

    /**
     * Works out whether the Wi-Fi acceleration and optimisation guides should show. It then posts
     * the given init bean again, so observers react once these flags are set.
     */
    private fun goToWifiPage(initBean: InitData) {
        handleRequest(
            repository.goToWifiPage(),
            null,
            object : NetCallBack<ToWIfiPageBean> {
                override fun onFail(e: Throwable?) {
                    super.onFail(e)
                }

                override fun onSuccess(data: ToWIfiPageBean?) {
                    data?.apply {
                        // The whole response is kept in guideBean for later screens.
                        HttpHeaderUtils.guideBean = data
                        HttpHeaderUtils.wifiXXL = isInformationFlow
                        HttpHeaderUtils.toWifiAcceleration = !isUsedWifiFluency
                        // The old and new Wi-Fi modules read different check results when Wi-Fi is
                        // off.
                        if (AppCodeConstant.isOldWifiModule) {
                            if (NetworkUtils.isWifiConnected()) {
                                // The optimise guide shows unless all four locally saved Wi-Fi
                                // checks are true. If one is false, for example IS_WIFI_GUARD, the
                                // flag becomes true.
                                HttpHeaderUtils.toGuideWifiOptimize =
                                    !(getMMKVBool("IS_STRONGER_SIGNAL") && getMMKVBool(
                                        "IS_DEVICE_SQUA"
                                    ) && getMMKVBool(
                                        "IS_WIFI_PWD_LEAK"
                                    ) && getMMKVBool("IS_WIFI_GUARD"))
                            } else {
                                // Without Wi-Fi the old module goes by the server's usage flags
                                // rather than local storage.
                                HttpHeaderUtils.toGuideWifiOptimize =
                                    !(isUsedWifiPreventNetwork && isUsedWifiFlowProtection && isUsedWifiSystemNetwork && isUsedWifiGuard)
                            }

                        } else {
                            val isWifi = NetworkUtils.isWifiConnected()
                            // Replaces the acceleration flag set from isUsedWifiFluency above, so
                            // in the new module only isUsedActivity1 counts.
                            HttpHeaderUtils.toWifiAcceleration = !isUsedActivity1
                            if (isWifi) {
                                HttpHeaderUtils.toGuideWifiOptimize =
                                    !(getMMKVBool("IS_STRONGER_SIGNAL") && getMMKVBool(
                                        "IS_DEVICE_SQUA"
                                    ) && getMMKVBool(
                                        "IS_WIFI_PWD_LEAK"
                                    ) && getMMKVBool("IS_WIFI_GUARD"))

                            } else {
                                // Off Wi-Fi the new module checks a different set of four saved
                                // results.
                                HttpHeaderUtils.toGuideWifiOptimize =
                                    !(getMMKVBool(
                                        "IS_TRAFFIC_PROTECTION"
                                    ) && getMMKVBool("IS_DEVICE_SQUA")
                                            && getMMKVBool(
                                        "IS_SYSTEM_NET"
                                    ) && getMMKVBool("IS_PHONE_COOL"))

                            }

                        }
                        // Posted only when the body is non-null, after the flags are set.
                        _initData.value = initBean
                    }
                }
            })
    }

    private fun setHaveSameGuide(it: ToWIfiPageBean) {
        // Only for these two app codes, the guide flag comes from four item flags in the response,
        // replacing any earlier value.
        if (HttpHeaderUtils.appCode == "55024" || HttpHeaderUtils.appCode == "55026") {
            HttpHeaderUtils.toGuideWifiOptimize =
                !(it.isUsedWifiItem4_5 && it.isUsedWifiItem4_4 && it.isUsedWifiItem4_2 && it.isUsedWifiItem4_6)
        }
    }

    /**
     * Requests cancellation of the account's self-deletion.
     */
    fun cancelDeleteSelf() {
        handleRequest(
            repository.cancelDeleteSelf(),
            null,
            object : NetCallBack<List<String>> {
                override fun onFail(e: Throwable?) {
                    super.onFail(e)
                }

                override fun onSuccess(data: List<String>?) {
                    // Any successful response sets the flag, whatever the list contains, even when
                    // the list is null or empty.
                    _cancelDelete.value = true
                }
            })
    }

}
