/*
 * Holds mutable static state for the whole process: header values that CommonRepository.headers()
 * reads through the getters, plus flags and data set during start-up. Nothing here is synchronized
 * or persisted, so every field returns to these defaults when the process restarts.
 */
package com.ralrazo.bvoepatfgs.common.utils;

import com.ralrazo.bvoepatfgs.common.bean.ToWIfiPageBean;

/**
 * 请求头参数与启动时由服务端下发的状态。
 * Java 静态字段加 getter，Kotlin 中 appCode 与 getAppCode() 两种写法都可用。
 */
public class HttpHeaderUtils {

    /**
     * getAppCode() returns this field, so assigning it changes the APPCODE header of every later
     * request.
     */
    public static String appCode = "91004";

    public static String channelCode = "official";

    // userId + appCode + channelCode
    public static String wifiSecure = "";

    public static String planId = "";

    public static boolean hasCity = false;

    public static boolean createdOver24Hours = false;

    public static boolean wifiXXL = false;

    public static ToWIfiPageBean guideBean;

    // 风控接口返回的 actionType，1 为风险用户
    public static int isRiskUser = 0;

    public static boolean homeSplashFinish = false;

    public static boolean postOaidOrImei = false;

    public static boolean toWifiAcceleration = false;

    public static boolean toGuideWifiOptimize = false;

    public static String getAppCode() {
        return appCode;
    }

    public static String getChannelCode() {
        return channelCode;
    }
}
