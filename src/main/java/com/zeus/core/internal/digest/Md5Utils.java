/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lower-case hex digest, or
 * null if the platform offers no MD5.
 */
package com.zeus.core.internal.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public final class Md5Utils {

    /**
     * 计算 MD5：lower-case hex of the UTF-8 bytes
     */
    public static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff
                // rather than a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
