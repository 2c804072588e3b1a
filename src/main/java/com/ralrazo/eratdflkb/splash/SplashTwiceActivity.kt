/*
 * Runs the launch screen: it shows one or two splash ads in turn, each timed by a progress-bar
 * animation, and then opens the audit or main home screen. initView sets how many rounds to show,
 * starts the TDRisk device check and a polling loop, and starts the first bar animation. Each
 * animation start tries to load an ad once TTAdSdk is ready, and each animation end either
 * restarts the bar or heads home. Ad callbacks, the sticky SDK-init event and the poll loop all
 * lead to loadSplashAd, which isLoadSplash guards, and to joinHome, which canJoinMainActivity
 * guards. The risk result is shared through riskRequestSuccess and riskActionType: a nonzero
 * action type sends the poll loop home and skips preloading.
 */
package com.ralrazo.eratdflkb.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Window
import androidx.lifecycle.lifecycleScope
import cn.tongdun.mobrisk.TDRisk
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.ralrazo.bvoepatfgs.common.ad.AdIdRecord
import com.ralrazo.bvoepatfgs.common.ad.AdRequestLimitUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.ad.SplashAdInterface
import com.ralrazo.bvoepatfgs.common.ad.SplashAdUtils
import com.ralrazo.bvoepatfgs.common.ad.getTransId
import com.ralrazo.bvoepatfgs.common.bean.CheckRiskBean
import com.ralrazo.bvoepatfgs.common.event.EcpmSplashEvent
import com.ralrazo.bvoepatfgs.common.event.TTInitCallBackEvent
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.common.splash.SplashBottomUtils
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.SplashConstant
import com.ralrazo.bvoepatfgs.common.utils.TDInfoUtils
import com.ralrazo.bvoepatfgs.common.utils.UMConfigUtils
import com.ralrazo.bvoepatfgs.common.utils.http.NetCallBack
import com.ralrazo.bvoepatfgs.common.utils.http.handleRequest
import com.ralrazo.bvoepatfgs.common.utils.http.SyncAdInfoUtils
import com.ralrazo.bvoepatfgs.common.utils.java.L
import com.ralrazo.bvoepatfgs.common.utils.kt.AppCodeConstant
import com.ralrazo.bvoepatfgs.common.utils.kt.AppCodeUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.getAppWidgetEveryShowTime
import com.ralrazo.bvoepatfgs.common.utils.kt.getCurrentDay
import com.ralrazo.bvoepatfgs.common.utils.kt.getDownTimer
import com.ralrazo.bvoepatfgs.common.utils.kt.isAudit
import com.ralrazo.bvoepatfgs.common.utils.kt.isLessAdMode
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVInt
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVInt
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.TrackEventUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.UserInfoManager
import com.ralrazo.eratdflkb.R
import com.ralrazo.eratdflkb.databinding.ActiivtySplashTwiceBinding
import com.ralrazo.eratdflkb.utils.MainJPushUtils
import com.opensource.svgaplayer.SVGAParser
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseMVVMActivity::class)
class SplashTwiceActivity : Hilt_SplashTwiceActivity<ActiivtySplashTwiceBinding>() {


    var size = 0

    @Inject
    lateinit var repository: CommonRepository

    @Inject
    lateinit var splashAdUtils: SplashAdUtils

    @Inject
    lateinit var syncAdInfoUtils: SyncAdInfoUtils

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    @Inject
    lateinit var trackEventUtils: TrackEventUtils


    private var mAdPlatformType = 1
    private var mAdUnitId: String? = null
    /**
     * Guards loadSplashAd so one load runs at a time. It is cleared on a failed load, on a failed
     * round in onAnimationEnd, and before the second load.
     */
    private var isLoadSplash = false
    private var hasShowSplash = false
    /**
     * Stays false until the first load callback arrives. Until then, with more than one round
     * wanted, onAnimationEnd keeps restarting the bar.
     */
    private var firstLoadSplashResult = false
    private var loadSplashSuccess = false
    /**
     * Number of splash rounds wanted. It is compared with loadSplashNum to end the sequence.
     */
    private var needShowSplashNum = 2
    private var timeDownFinish = false
    /**
     * One-shot latch so the home screen is opened at most once. onDestroy also closes it against
     * late callbacks.
     */
    private var canJoinMainActivity = true
    /**
     * Counts progress animations started, not ads loaded.
     */
    private var loadSplashNum = 0
    private var splashCallBackNum = 0
    /**
     * Counts ads actually shown. Once it reaches 2, onAnimationEnd goes home.
     */
    private var currentShowSplashNum = 0
    private var everyProgressTime = 0L
    private var resumeNum = 0
    private var isUseRisk = false
    /**
     * One-shot latch so the poll loop acts on the SDK and risk state once.
     */
    private var hasInitTD = false
    /**
     * Copied from the risk response. Only 0 lets the poll loop load a splash and lets joinHome
     * preload ads.
     */
    private var riskActionType = 0
    private var hasGetBlackBox = false
    private var riskRequest = false
    /**
     * Set true at once when the risk check is off, on a non-null risk response, or by force in
     * onAnimationEnd. While it is false, joinHome restarts the flow instead of leaving.
     */
    private var riskRequestSuccess = false
    private var mTimeJob: Job? = null
    private var mPollJob: Job? = null

    override fun setLayout(): Int {
        return R.layout.actiivty_splash_twice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window calls come before super.onCreate, because requestWindowFeature must run
        // before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ScreenUtils.setNonFullScreen(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        mBindView.tvUserId.text = getMMKVString("userId")
        if (AppCodeConstant.isAreaWeatherModule) {
            lifecycleScope.launch {

            }
        }
        if (getMMKVInt(UserInfoManager.TRANSPLANSWITCH) == 1) {
            // Hides the ad container until an EcpmSplashEvent makes it visible again in
            // splashCallback.
            mBindView.splashContainer.alpha = 0f
        }
        var time = SplashConstant.showSplashTimes

        // With twiceOpenScreen set to 1, two rounds are forced unless less-ad mode is on;
        // otherwise the configured count is used.
        if (SplashConstant.twiceOpenScreen == 1 && !isLessAdMode()) {
            time = 2
        }

        needShowSplashNum = time
        // Each bar round lasts showSplashSeconds in milliseconds, for example 5 s gives 5000 ms.
        everyProgressTime =
            (
                    if (time == 1) {
                        SplashConstant.showSplashSeconds
                    } else {
                        SplashConstant.showSplashSeconds
                    }) * 1000L


        val list = TDInfoUtils.riskAppcodeList
        var inRiskAppList = false
        for (i in list.indices) {
            if (list[i] == HttpHeaderUtils.appCode) {
                inRiskAppList = true
                break
            }
        }
        // The risk check is used only when this app code is in the risk list and the risk switch
        // is open.
        isUseRisk = inRiskAppList && TDInfoUtils.isRiskOpen
        L.i("wwb_risk", isUseRisk.toString() + "----" + HttpHeaderUtils.appCode)
        initTDSdk()
        pollGromoreAndTD()
        // With the risk check off, this marks the request as already done, so neither the poll
        // loop nor joinHome waits for it. The poll job is safe to start just above because it
        // waits for resume and sleeps 100 ms first.
        riskRequestSuccess = !isUseRisk


        // Registering here lets a sticky TTInitCallBackEvent posted earlier be delivered right
        // away.
        EventBus.getDefault().register(this)
        hideToolBar()
        ScreenUtils.setPortrait(this)
        BarUtils.transparentStatusBar(this)

        mAdUnitId = getMMKVString("splash_ad_id")
        mAdPlatformType = getMMKVInt("splash_ad_platform")
        recordAdTrace(-1)
        startProgress()

        when (HttpHeaderUtils.appCode) {
            "91005" -> {
                mBindView.flProgress.setBackgroundResource(R.drawable.progress_fl_bg)
            }
            "91001" -> {
                mBindView.flProgress.setBackgroundResource(R.drawable.progress_fl_bg4)
            }
        }
        SplashBottomUtils.handleBottom(
            mBindView.bottomSplash,
            mBindView.tvBottom,
            mBindView.ivTop,
            mBindView.tvDesc,
            mBindView.myProgress
        )
        // Only while getAppWidgetEveryShowTime() is below 3, writes that value plus one under a
        // key ending in the current day.
        if (!isLessAdMode() && !isAudit()) {
            if (getAppWidgetEveryShowTime() < 3) {
                val num = getAppWidgetEveryShowTime() + 1
                saveMMKVInt(num, "app_widget_every_show_" + getCurrentDay())
                addAppWidget()
            }

        }
        trackEventUtils.onEvent("openScreen")
        mTimeJob = lifecycleScope.launch {
            // Counts down from showSplashSeconds minus one, for example 5 gives 4. When 0 is
            // emitted it sets timeDownFinish, which joinHome reads.
            getDownTimer((SplashConstant.showSplashSeconds - 1).toLong(), true).collect {
                if (it == 0) {
                    timeDownFinish = true
                }
            }
        }
    }

    /**
     * 获取极光注册ID并上报绑定
     */
    private fun syncJPushInfo() {
        // Runs on every joinHome call, including the retry path. The binding is sent only when
        // push is needed and the id is not empty.
        val registerId = MainJPushUtils.startJPush(3)
        if (MainJPushUtils.needPush() && registerId.isNotEmpty()) {
            handleRequest(repository.bindJPushRegId(registerId), null, object : NetCallBack<List<String>> {
                override fun onSuccess(data: List<String>?) {

                }

                override fun onFail(throwable: Throwable) {
                    super.onFail(throwable)
                }
            })
        }
    }


    private fun startProgress() {
        // Animates the bar to 100 over everyProgressTime. The start of each round counts it and
        // tries a load, and the end of each round decides the next step.
        mBindView.myProgress.setProgress(100, everyProgressTime, object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                loadSplashNum++
                if (TTAdSdk.isInitSuccess()) {
                    if (isUseRisk) {
                        pollGromoreAndTD()
                    } else {
                        loadSplashAd()
                    }
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Goes home for a single round, after two ads shown, when the SDK is not ready, or
                // when the started rounds reach the wanted count. For example, with 2 wanted, the
                // second animation end sees loadSplashNum == 2. Forcing riskRequestSuccess makes
                // joinHome leave rather than restart.
                if (needShowSplashNum == 1 || currentShowSplashNum >= 2 || !TTAdSdk.isInitSuccess() || loadSplashNum == needShowSplashNum) {
                    riskRequestSuccess = true
                    joinHome()
                }
                if (needShowSplashNum > 1) {
                    // With no load result yet, another round is started to keep waiting. After a
                    // failed load, the flags are cleared so the next round's start can load again,
                    // but only while rounds remain.
                    if (!firstLoadSplashResult) {
                        startProgress()
                    } else {
                        if (!loadSplashSuccess) {
                            hasShowSplash = false
                            isLoadSplash = false
                            if (loadSplashNum < needShowSplashNum) {
                                startProgress()
                            }
                        }
                    }
                }

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun splashCallback(event: EcpmSplashEvent) {
        mBindView.splashContainer.alpha = 1f
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun initTTCallback(event: TTInitCallBackEvent) {
        // Removing the sticky event stops it from being replayed to a later registration.
        EventBus.getDefault().removeStickyEvent(event)
        if (event.duration > 0) {
            // Reports init status 0 for success or 1 for failure with its duration, only when the
            // duration is positive.
            handleRequest(repository.initStatus(if (event.initSuccess) 0 else 1, event.duration), null, object : NetCallBack<List<String>> {
                override fun onSuccess(data: List<String>?) {
                }

                override fun onFail(throwable: Throwable) {
                    super.onFail(throwable)
                }
            })
        }
        if (event.initSuccess) {
            L.i("wwb_sdk", "gromore_get")
            // Does the same as onAnimationStart. Whichever runs first after the SDK is ready
            // starts the load, and isLoadSplash stops the second.
            if (isUseRisk) {
                pollGromoreAndTD()
            } else {
                loadSplashAd()
            }
        }
        SVGAParser.shareParser().init(application)
        UMConfigUtils.initUMSdk(applicationContext, "YOUR_UMENG_APP_KEY")
    }

    private fun loadSplashAd() {
        L.i("wwb_sdk", "loadSplashAd")
        if (!isLoadSplash) {
            L.i("wwb_sdk", "loadSplashAd---")
            // The flag is set before the risk-user check. For a risk user it stays set, so later
            // calls return too, and the progress rounds run on to joinHome.
            isLoadSplash = true
            if (HttpHeaderUtils.isRiskUser == 1) {
                L.i("wwb_sdk", "取消加载！")
                return
            }
            splashAdUtils.loadSplashAd(mAdPlatformType, this, mAdUnitId!!, mBindView.splashContainer, object : SplashAdInterface {
                override fun loadSplashAdCallBack(loadSuccess: Boolean) {
                    // For app code 10000, a failed load falls back to a full-screen ad without
                    // touching the counters. Its close leads home.
                    if (HttpHeaderUtils.appCode == "10000" && !loadSuccess) {
                        showFullAd()
                        return
                    }
                    // A failure clears isLoadSplash so a later round may retry, and a success
                    // shows the ad.
                    firstLoadSplashResult = true
                    splashCallBackNum++
                    if (!loadSuccess) {
                        isLoadSplash = false
                    }
                    loadSplashSuccess = loadSuccess
                    if (loadSplashSuccess) {
                        showSplashAd()
                    }
                }

                override fun goToMainActivity(loadSuccess: Boolean) {
                    hasShowSplash = false
                    // Goes home at once for a single round with twiceOpenScreen 0, or when
                    // lowEcpmUser is 0. Otherwise it chains either a full-screen ad
                    // (twiceOpenScreen 2) or a second splash.
                    if ((needShowSplashNum == 1 && SplashConstant.twiceOpenScreen == 0) || UserInfoManager.lowEcpmUser == 0) {
                        joinHome()
                    } else {
                        if (loadSuccess && SplashConstant.twiceOpenScreen == 2 && !isLessAdMode()) {
                            showFullAd()
                            return
                        }
                        // The old ad view is cleared only while more rounds remain.
                        if (loadSplashNum < needShowSplashNum) {
                            mBindView.splashContainer.removeAllViews()
                        }
                        // After the first ad, currentShowSplashNum is 1, so a second load starts,
                        // using splashAdIdTwice when it is set. After the second ad it is 2, so
                        // joinHome runs.
                        if (loadSuccess && currentShowSplashNum <= 1) {
                            isLoadSplash = false
                            if (AdIdRecord.splashAdIdTwice.isNotEmpty()) {
                                mAdUnitId = AdIdRecord.splashAdIdTwice
                            }
                            loadSplashAd()
                        } else {
                            joinHome()
                        }
                    }
                }
            })
        }
    }

    private fun showFullAd() {
        L.i("bdffsdfsf", "loadSplashAdCallBack: " + AdIdRecord.screenImageAdId)
        // Tears down the splash ad and its view before the full-screen ad is shown. The
        // full-screen ad's close callback calls joinHome.
        splashAdUtils.destroy()
        mBindView.splashContainer.removeAllViews()
        fullAdUtils.showFullAd(0, this, AdIdRecord.screenImageAdId, "wifiTaskMain", object : FullCallBack {
            override fun closeFullAd() {
                joinHome()
            }
        })
    }

    private fun showSplashAd() {
        // hasShowSplash blocks a second show of the same load. It is reset in goToMainActivity and
        // after a failed round.
        if (!hasShowSplash && HttpHeaderUtils.isRiskUser != 1) {
            splashAdUtils.showSplashAd()
            hasShowSplash = true
            currentShowSplashNum++
        }
    }

    private fun initTDSdk() {
        // Configures and starts TDRisk, then fetches its black box in a coroutine, trying the
        // synchronous call first and then the callback. Any non-empty result goes to checkRisk.
        val builder = TDRisk.Builder().partnerCode(TDInfoUtils.TDBean.partnerCode)
            .appName(TDInfoUtils.TDBean.appName)
            .appKey(TDInfoUtils.TDBean.appKey).country(TDRisk.COUNTRY_CN)
            .disableOaid()
            .disableOptions(32768)
        TDRisk.initWithOptions(applicationContext, builder)
        L.i("wwb_td", "init")
        lifecycleScope.launch {
            var blackBox = TDRisk.getBlackBox()
            if (blackBox != "") {
                Log.d("sadasdas", "同步获取成功了！")
                hasGetBlackBox = true
                checkRisk(blackBox)
            } else {
                // This runs only when the synchronous black box is empty. The retry after the 2 s
                // sleep sends the risk check too.
                TDRisk.getBlackBox { s ->
                    if (s != "") {
                        Log.d("jakdjlaj", "获取到了: $s")
                        hasGetBlackBox = true
                        checkRisk(s)
                    } else {
                        Log.d("jakdjlaj", "获取失败: $s")
                        Thread.sleep(2000)
                        blackBox = TDRisk.getBlackBox()
                        if (blackBox != "") {
                            hasGetBlackBox = true
                            checkRisk(blackBox)
                        }
                    }
                }
                L.i("wwb_td", "get")
            }
        }
    }


    private fun checkRisk(blackBox: String) {
        // Latch so the risk check is sent once. Later calls, including those from joinHome's retry
        // path, return without a request.
        if (riskRequest) {
            return
        }
        riskRequest = true
        handleRequest(syncAdInfoUtils.commonRepository.checkRisk(blackBox, "open"), null, object : NetCallBack<CheckRiskBean> {
            override fun onSuccess(data: CheckRiskBean?) {
                if (data != null) {
                    // A non-null response fills both riskActionType and
                    // HttpHeaderUtils.isRiskUser, which loadSplashAd and showSplashAd read. A
                    // failure leaves riskRequestSuccess false.
                    riskRequestSuccess = true
                    riskActionType = data.actionType
                    HttpHeaderUtils.isRiskUser = data.actionType
                    L.i("wwb_sdk", "TD_get")
                }
            }

            override fun onFail(throwable: Throwable) {
                super.onFail(throwable)
            }
        })
    }

    private fun pollGromoreAndTD() {
        // launchWhenResumed pauses the loop while the activity is not resumed. It checks every 100
        // ms for up to 5000 tries, about 500 s of resumed time. Each call starts a new job and
        // mPollJob keeps only the latest one. hasInitTD makes only the first job that sees the
        // conditions act.
        mPollJob = lifecycleScope.launchWhenResumed {
            repeat(5000) {
                // 广告SDK初始化成功且风控请求完成后，按风控结果加载开屏或进主页
                delay(100)
                if (TTAdSdk.isInitSuccess() && riskRequestSuccess && !hasInitTD) {
                    hasInitTD = true
                    if (riskActionType == 0) {
                        if (!isLoadSplash) {
                            loadSplashAd()
                        }
                    } else {
                        joinHome()
                    }
                }

            }
        }
    }


    private fun joinHome() {
        syncJPushInfo()
        // If the risk check has not succeeded, the else branch resets the round counters and
        // restarts both the bar and TDRisk, so the screen waits another cycle.
        if (riskRequestSuccess) {
            // Logs code -10000 for the ad unit when the countdown has ended, no load callback
            // came, the SDK is ready, and inner risk is off.
            if (splashCallBackNum == 0 && timeDownFinish && !AdRequestLimitUtils.isInnerRisk && TTAdSdk.isInitSuccess()) {
                loadAdFailLog("-10000", "时间到没有收到开屏回调反馈")
            }
            if (canJoinMainActivity) {
                canJoinMainActivity = false
                // Preloads only when the stored isAudit flag is false, the SDK is ready and the
                // risk action is 0.
                if (!getMMKVBool("isAudit") && TTAdSdk.isInitSuccess() && riskActionType == 0) {
                    preloadAds()
                }
                mBindView.myProgress.cancelAnimator()
                // The caller's jump extra is passed on to the main screen, with -1 when it is
                // absent.
                val jump = intent.getIntExtra("jump", -1)
                handleToHome(
                    toAudit = {
                        MyActivityUtils.toAuditMainActivity(0)
                    },
                    toSelect = {
                    },
                    toMain = {
                        MyActivityUtils.toMainActivity(0, jump)
                    },
                    toWifiAcceleration = {

                    },
                    toGuideWifi = {
                    }
                )

                canJoinMainActivity = false
                finish()
            }
        } else {
            // Retry path: clears the round counters and flags and removes the ad view before a
            // fresh progress round.
            loadSplashNum = 0
            currentShowSplashNum = 0
            hasShowSplash = false
            isLoadSplash = false
            mBindView.splashContainer.removeAllViews()
            startProgress()
            initTDSdk()
        }

    }

    private fun preloadAds() {
        // Sets the request_ad flag, then builds the preload list. Reward video is always added,
        // full-screen video unless less-ad mode is on, and the feed only for weather app codes.
        saveMMKVBool(true, "request_ad")
        //1.准备广告位Id及广告所需参数信息
        //激励视频广告位Id
        val codeId1 = getMMKVString("reward_ad_id")
        //全屏视频广告位Id
        val codeId2 = getMMKVString("new_person_full_ad_id")
        //信息流广告位Id
        val codeId3 = getMMKVString("special_feed_ad_id")
        //激励视频所需参数信息
        val adSlot1 =
            AdSlot.Builder().setCodeId(codeId1).setUserID(getMMKVString("userId")).setAdCount(1)
                .setOrientation(1).build()
        //全屏视频所需参数信息
        val adSlot2 = AdSlot.Builder().setCodeId(codeId2).setOrientation(1).setUserID(getMMKVString("userId"))
            .build()


        //2.发起广告预加载
        val request: MutableList<IMediationPreloadRequestInfo> = ArrayList()
        //预加载激励视频
        request.add(
            MediationPreloadRequestInfo(
                //广告位类型,
                7,
                //广告位所需参数信息
                adSlot1,
                //广告位Id及多代码位场景下的优先级
                listOf(
                    codeId1
                )
            )
        )
        //预加载全屏视频
        if (!isLessAdMode()) {
            request.add(
                MediationPreloadRequestInfo(
                    //广告位类型,
                    8,
                    //广告位所需参数信息
                    adSlot2,
                    //广告位Id及多代码位场景下的优先级
                    listOf(
                        codeId2
                    )
                )
            )
        }
        //预加载信息流
        if (AppCodeUtils.isWeatherCode()) {
            val width = ScreenUtils.getAppScreenWidth()
            // Subtracts a 14 dp margin on each side. For example, a 1080 px screen at 3x density
            // gives 1080 − 42 × 2 = 996 px, and height 0 is passed.
            val viewWidth = width - SizeUtils.dp2px(14f) * 2
            val adSlot3 = AdSlot.Builder().setCodeId(codeId3)
                .setImageAcceptedSize(viewWidth, 0).setAdCount(1).build()
            request.add(
                MediationPreloadRequestInfo(
                    //广告位类型,
                    5,
                    //广告位所需参数信息
                    adSlot3,
                    //广告位Id及多代码位场景下的优先级
                    listOf(
                        codeId3
                    )
                )
            )
        }

        //执行预加载
        TTAdSdk.getMediationManager()?.preload(this, request, 2, 2)
    }


    private fun loadAdFailLog(code: String, message: String) {
        // Nothing is logged while mAdUnitId is null.
        mAdUnitId?.let {
            syncAdInfoUtils.loadAdFailLog(0, it, code, message)
        }
    }


    private fun needAddWidget(): Boolean {
        return HttpHeaderUtils.appCode != "50002"
                && HttpHeaderUtils.appCode != "50001"
    }

    private fun addAppWidget() {
        if (Build.VERSION.SDK_INT > 26) {
            needAddWidget()
        }
    }

    private inline fun handleToHome(
        toAudit: () -> Unit,
        toSelect: () -> Unit,
        toMain: () -> Unit,
        toWifiAcceleration: () -> Unit,
        toGuideWifi: () -> Unit
    ) {


        // Opens the audit home when isAudit() is true, otherwise the main home.
        if (isAudit()) {
            toAudit()
        } else {
            toMain()
        }
    }

    /**
     * 记录链路打点数据
     * @param status Int
     */
    private fun recordAdTrace(status: Int) {
        mAdUnitId?.let { adId ->
            val transId = getTransId(0, adId) + Date().time
            syncAdInfoUtils.recordAdTrace(
                transId, 0, "0", getMMKVString("gromore_app_id"), adId, status
            )
        }
    }

    override fun initLiveData() {


    }

    override fun initClick() {

    }

    /**
     * Back presses are ignored while the splash runs, since super is not called.
     */
    override fun onBackPressed() {

    }

    override fun onResume() {
        super.onResume()
        // The first onResume follows onCreate with the bar already running, so the animation is
        // resumed only after a real pause.
        if (resumeNum > 0) {
            mBindView.myProgress.resumeAnimator()
        }
        resumeNum++
    }

    override fun initRequest() {

    }

    override fun onPause() {
        super.onPause()
        // Pausing the bar stops rounds from running out while the screen is in the background.
        mBindView.myProgress.pauseAnimator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the home splash as finished and releases both ad helpers. It then closes the join
        // latch, so late callbacks cannot open home, unregisters from EventBus and cancels the
        // countdown job and the latest poll job.
        HttpHeaderUtils.homeSplashFinish = true
        splashAdUtils.destroy()
        fullAdUtils.onDestroy()
        canJoinMainActivity = false
        mBindView.myProgress.cancelAnimator()
        EventBus.getDefault().unregister(this)
        timeDownFinish = false
        mTimeJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        mTimeJob = null
        mPollJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        mPollJob = null
    }
}
