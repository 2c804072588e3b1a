/*
 * Maps condition keys to drawable resources, and a few other strings to display text, for the
 * weather screens. homeWeather and weather take the same key set and fall back to the "yun"
 * drawable on an empty, null or unknown key. bgWeather reads the stored key "notifi_wea" itself
 * instead of taking a parameter. Every method is static and keeps no state.
 */
package com.ralrazo.dstogkhv.utils;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.ralrazo.bvoepatfgs.common.utils.SharedPreferUtil;
import com.ralrazo.dstogkhv.R;

public class WeatherUtils {

    /**
     * Null and empty input are first replaced with "yun", so they return the same drawable as the
     * default branch; for example, "" gives home_yun.
     */
    public static Integer homeWeather(String type){
        if (StringUtils.isEmpty(type))
            type="yun";
        switch (type){
            case "qing":
                return R.drawable.home_qing;

            case "yin":
                return R.drawable.home_yin;

            case "yun":
                return R.drawable.home_yun;

            case "yu":
                return R.drawable.home_yu;

            case "lei":
                return R.drawable.home_lei;

            case "xue":
                return R.drawable.home_xue;

            case "bingbao":
                return R.drawable.home_bingbao;

            case "wu":
                return R.drawable.home_wu;

            case "shachen":
                return R.drawable.home_shanchen;

            default:
                return R.drawable.home_yun;

        }
    }


    /**
     * Uses the same keys as homeWeather but returns the weather_ set, so "yun" and any unknown key
     * both give weather_duoy.
     */
    public static Integer weather(String type){
        if (StringUtils.isEmpty(type))
            type="yun";
        switch (type){
            case "qing":
                return R.drawable.weather_qing;
            case "yin":
                return R.drawable.weather_yint;
            case "yun":
                return R.drawable.weather_duoy;

            case "yu":
                return R.drawable.weather_yut;

            case "lei":
                return R.drawable.weather_lei;

            case "xue":
                return R.drawable.weather_xue;

            case "bingbao":
                return R.drawable.weather_bingb;

            case "wu":
                return R.drawable.weather_wu;

            case "shachen":
                return R.drawable.weather_shanchen;

            default:
                return R.drawable.weather_duoy;

        }
    }


    /**
     * There is no empty-string fallback here: only "优" and "良" get their own shapes, and every
     * other string, including "", takes shape_oval_kqzl_cha.
     */
    public static Integer weatherKqzlBg(String type){
        switch (type){

            case "优":
                return R.drawable.shape_oval_kqzl;
            case "良":
                return R.drawable.shape_oval_kqzl_min;


            default:
                return R.drawable.shape_oval_kqzl_cha;

        }

    }



    /**
     * Only "1" through "6" are matched, so any other text, such as "7", "0" or "", returns "周日".
     */
    public static String getDayOfWeek(String day){
        switch (day){
            case "1":
                return "周一";
            case "2":
                return "周二";
            case "3":
                return "周三";
            case "4":
                return "周四";
            case "5":
                return "周五";
            case "6":
                return "周六";


            default:
                return "周日";

        }

    }



    /**
     * Reads "notifi_wea" with "yun" passed as the fallback, so with nothing stored the result is
     * home_bg1. "qing", "yun" and "shachen" give home_bg1, and every other key gives home_bg2.
     */
    public static Integer bgWeather(Context context){
        String notifi_wea = SharedPreferUtil.get(context, "notifi_wea", "yun");
        switch (notifi_wea)
        {
            case "qing":
            case "yun":
            case "shachen":
               return R.drawable.home_bg1;
            default:
               return R.drawable.home_bg2;
        }


    }



    /**
     * Negative values take the first branch, and every value from 8 up shares one label, so 9 and
     * 15 both return "很强".
     */
    public  static String uvIndex(int uvi) {
        if (uvi <= 2) {           //0-2 低
            return  "微弱" ;
        }else if (uvi <= 5) {     //3-5 中等
            return  "较弱";
        } else if (uvi <= 7) {    //6-7 高
            return  "较强";
        } else if (uvi <= 10) {   //8~10 很高
            return  "很强";
        } else {                  //11+ 紫外线危险
            return  "很强";
        }
    }



}
