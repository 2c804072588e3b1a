package com.ralrazo.bvoepatfgs.common.utils.kt

/**
 * 用户信息与初始化接口下发配置的 MMKV 键
 */
object UserInfoManager {

    const val LOW_LIMIT = "low_limit"
    const val LOW_INTERVAL = "low_interval"
    const val BACK_TO_FRONT = "back_to_front"
    const val IS_LESSAD_LIMIT = "is_lessad_limit"
    const val IS_OFFICIAL_LIMIT = "is_official_limit"
    const val KP_LIMIT = "kp_limit"
    const val REWARD_LIMIT = "reward_limit"
    const val CQP_LIMIT = "cqp_limit"
    const val XXL_LIMIT = "xxl_limit"
    const val CQP_IMG_LIMIT = "cqp_img_limit"
    const val CQP_VIDEO_LIMIT = "cqp_video_limit"
    const val IS_SECONDARY_SCREEN = "is_secondary_screen"
    const val TRANSPLANSWITCH = "trans_plan_switch"

    var ANDROID_ID: String = ""

    // 0 ends the splash at home after its round; nothing in the app sets another value yet.
    var lowEcpmUser: Int = 0
}
