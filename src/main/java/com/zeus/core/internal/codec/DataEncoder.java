/*
 * Turns a string into Base64 text of its UTF-8 bytes; NO_WRAP keeps the output on one line without
 * newline characters.
 */
package com.zeus.core.internal.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 数据编码：Base64 (NO_WRAP) of the UTF-8 bytes
 */
public final class DataEncoder {

    public static String encode(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
