/*
 * Small working replacement for config of the cnlunar library (com.hearme.cnlunar), which is not
 * served. Only the two lists the app reads; both run in earthly-branch order 子 … 亥, the order
 * of Lunar.getTwohour8CharList() and Lunar.get_twohourLuckyList(), which end with the late 子.
 */
package com.hearme.cnlunar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class config {

    // Clock range of each two-hour period (时辰); 子时 starts at 23:00 of the day before.
    public static final List<String> scTime = Collections.unmodifiableList(Arrays.asList(
            "23:00-00:59", "01:00-02:59", "03:00-04:59", "05:00-06:59", "07:00-08:59", "09:00-10:59",
            "11:00-12:59", "13:00-14:59", "15:00-16:59", "17:00-18:59", "19:00-20:59", "21:00-22:59",
            "23:00-00:59"));

    public static final List<String> the12EarthlyBranches = Collections.unmodifiableList(Arrays.asList(
            "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"));
}
