/*
 * Defines the string keys for growth-attribution events, with one constant for each tracked
 * action, such as download, registration, order, purchase, two-day retention and ad revenue. All
 * are compile-time constants, so uses are inlined and the object holds no state.
 */
package com.ralrazo.bvoepatfgs.common.gromore

/**
 * Every value shares the "grown_attribution_event_" prefix, and no two constants repeat a value.
 */
object GrownEventType {
    /**
     * 下载
     */
    const val DOWNLOAD = "grown_attribution_event_download"

    /**
     * 注册
     */
    const val REGISTER = "grown_attribution_event_register"

    /**
     * 授权
     */
    const val AUTHORIZATION = "grown_attribution_event_authorization"

    /**
     * 自定义注册、激活事件
     */
    const val CUSTOM_REGISTER = "grown_attribution_event_custom_register"
    /**
     * This key falls under the custom registration and activation comment above, alongside
     * CUSTOM_REGISTER.
     */
    const val CUSTOM_ACTIVITION = "grown_attribution_event_custom_activition"

    /**
     * 重要行为事件
     */
    const val KEY_BEHAVIOR = "grown_attribution_event_key_behavior"

    /**
     * 下单
     */
    const val ORDER = "grown_attribution_event_order"

    /**
     * 留资
     */
    const val FORM_SUBMIT = "grown_attribution_event_form_submit"

    /**
     * 2日留存
     */
    const val RETENTION_2D = "grown_attribution_event_retention_2d"

    /**
     * 深度跳转(自定义)
     */
    const val DEEPLINK = "grown_attribution_event_deelink"

    /**
     * 加购
     */
    const val ADD_TO_CART = "grown_attribution_event_add_to_cart"
    /**
     * 购买
     */
    const val PURCHASE = "grown_attribution_event_purchase"

    /**
     * 广告收入
     */
    const val AD_PURCHASE = "grown_attribution_event_ad_purchase"

    /**
     * APP从后台唤醒
     */
    const val APP_RE_ACTIVE_WAKE_UP = "grown_attribution_event_app_re_active_wake_up"

}
