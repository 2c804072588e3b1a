/*
 * Small working replacement for Lunar of the cnlunar library (com.hearme.cnlunar), which is not
 * served. It has only the members the app calls and hands every computation on to
 * cn.6tail:lunar (com.nlf.calendar). Written in Java so that Kotlin reads get_x() both as a call
 * and as the property _x.
 */
package com.hearme.cnlunar;

import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Lunar {

    private final com.nlf.calendar.Lunar lunar;

    // The two-hour periods of the day in earthly-branch order 子 … 亥 (子 = 00:00-00:59), then the
    // late 子 that starts at 23:00.
    private final List<LunarTime> times;

    public Lunar(int year, int month, int day) {
        lunar = Solar.fromYmd(year, month, day).getLunar();
        times = lunar.getTimes();
    }

    // e.g. "正月", "闰二月", "冬月"
    public String getLunarMonthCn() {
        return lunar.getMonthInChinese() + "月";
    }

    // e.g. "初一", "廿五"
    public String getLunarDayCn() {
        return lunar.getDayInChinese();
    }

    // e.g. "星期二"
    public String getWeekDayCn() {
        return "星期" + lunar.getSolar().getWeekInChinese();
    }

    public String getYear8Char() {
        return lunar.getYearInGanZhi();
    }

    public String getMonth8Char() {
        return lunar.getMonthInGanZhi();
    }

    public String getDay8Char() {
        return lunar.getDayInGanZhi();
    }

    // e.g. "龙"
    public String getChineseYearZodiac() {
        return lunar.getYearShengXiao();
    }

    // 宜
    public List<String> getGoodThing() {
        return lunar.getDayYi();
    }

    // 忌
    public List<String> getBadThing() {
        return lunar.getDayJi();
    }

    // 干支 of the two-hour periods, 子 … 亥, late 子
    public List<String> getTwohour8CharList() {
        List<String> list = new ArrayList<>();
        for (LunarTime time : times) {
            list.add(time.getGanZhi());
        }
        return list;
    }

    // 干支 of the two-hour period of the current clock hour (from 23:00 the late 子)
    public String getTwohour8Char() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return times.get(hour == 23 ? 12 : (hour + 1) / 2).getGanZhi();
    }

    // "吉" or "凶" for each two-hour period, 子 … 亥, late 子
    public List<String> get_twohourLuckyList() {
        List<String> list = new ArrayList<>();
        for (LunarTime time : times) {
            list.add(time.getTianShenLuck());
        }
        return list;
    }

    // e.g. "喜神东南", "财神正北", "福神东北"
    public List<String> get_luckyGodsDirection() {
        List<String> list = new ArrayList<>();
        list.add("喜神" + lunar.getDayPositionXiDesc());
        list.add("财神" + lunar.getDayPositionCaiDesc());
        list.add("福神" + lunar.getDayPositionFuDesc());
        return list;
    }

    // 纳音 of the day, e.g. "大林木"
    public String get_nayin() {
        return lunar.getDayNaYin();
    }

    // e.g. "龙日冲狗 煞南"
    public String getChineseZodiacClash() {
        return lunar.getDayShengXiao() + "日冲" + lunar.getDayChongShengXiao() + " 煞" + lunar.getDaySha();
    }

    // 二十八宿, e.g. "翼火蛇 凶"
    public String get_the28Stars() {
        return lunar.getXiu() + lunar.getZheng() + lunar.getAnimal() + " " + lunar.getXiuLuck();
    }

    // 值神, e.g. "天刑(黑道)"
    public String get_today12DayOfficer() {
        return lunar.getDayTianShen() + "(" + lunar.getDayTianShenType() + ")";
    }

    // 胎神
    public String get_fetalGod() {
        return lunar.getDayPositionTai();
    }

    // 彭祖百忌
    public String get_pengTaboo() {
        return lunar.getPengZuGan() + " " + lunar.getPengZuZhi();
    }

    // 建除十二值星, e.g. "除"
    public String get_today12Day() {
        return lunar.getZhiXing();
    }

    // 吉神宜趋, the names separated by spaces
    public String getGoodGodName() {
        return String.join(" ", lunar.getDayJiShen());
    }

    // 凶神宜忌, the names separated by spaces
    public String getBadGodName() {
        return String.join(" ", lunar.getDayXiongSha());
    }
}
