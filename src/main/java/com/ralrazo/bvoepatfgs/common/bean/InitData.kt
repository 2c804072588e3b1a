package com.ralrazo.bvoepatfgs.common.bean

/**
 * 初始化数据：开关、广告位、开屏设置与注销状态
 */
data class InitData(
    val pangleLinkAppId: String = "",
    val isApplyDelete: Boolean = false,//是否申请了注销
    val deleteTime: String = "",//注销生效时间
    val updateType: Int = 0,//0 不更新
    val downloadUrl: String = "",
    val lowLimit: String = "0",
    val lowOfficialInterval: String = "0",
    val planId: String = "",
    val isAudit: Boolean = false,
    val backToFrontTwice: Int = 0,
    val twiceOpenScreen: Int = 0,
    val lessAdInterval: Int = 0,
    val isLessAdLimit: Boolean = false,
    val officialInterval: Int = 0,
    val lessAdLimit: LessAdLimit? = null,
    val secondaryScreen: Int = 0,
    val isJlOfficial: Int = 0,
    val aliAppId: String = "",
    val wxAppId: String = "",
    val gromoreAppId: String = "",
    val ksAppId: String = "",
    val ylhAppId: String = "",
    val xxlLowInfo: AdInfo = AdInfo(),
    val screenLowInfo: AdInfo = AdInfo(),
    val adInfo: AdInfo = AdInfo(),//开屏
    val fullAdInfo: AdInfo = AdInfo(),//插全屏
    val adInfo3: AdInfo = AdInfo(),//激励视频
    val adInfo4: AdInfo = AdInfo(),//信息流
    val wxTransferNotice: String = "",
    val lessAd: Boolean = false,
    val transparencyPlanSwitch: Int = 0,
    val isAlive: Boolean = false,
    val isRealAuth: Boolean = false,
    val isRiskOpen: Boolean = false,
    val withdrawPlatformType: Int = 0,
    val jPush: Boolean = false,
    val showSplashTimes: Int = 1,
    val showSplashSeconds: Int = 3,
)

/**
 * 广告位
 */
data class AdInfo(
    val adNetwork: Int = 0,
    val adUnitId: String = "",
    val openAppCodeId: String? = null,
)

/**
 * 各类广告的展示次数上限，kpLimit 为空表示不限
 */
data class LessAdLimit(
    val kpLimit: String? = null,
    val rewardLimit: String? = null,
    val cqpLimit: String? = null,
    val xxlLimit: String? = null,
    val cqpImgLimit: String? = null,
    val cqpVideoLimit: String? = null,
)
