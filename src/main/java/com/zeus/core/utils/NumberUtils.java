package com.zeus.core.utils;

/**
 * 数字工具类
 */
public final class NumberUtils {

    /**
     * 是否为数字：a non-empty run of the digits 0-9
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
