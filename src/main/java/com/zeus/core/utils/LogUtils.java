/*
 * Thin wrappers over android.util.Log at debug, info and warning levels, passing tag and message
 * through unchanged.
 */
package com.zeus.core.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public final class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
