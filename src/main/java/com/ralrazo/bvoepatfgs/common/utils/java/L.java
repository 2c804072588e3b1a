/*
 * Static wrappers that pass the tag and message straight to android.util.Log at info and debug
 * level.
 */
package com.ralrazo.bvoepatfgs.common.utils.java;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
