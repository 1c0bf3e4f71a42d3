/*
 * Stores and reads string values in a private SharedPreferences file named zeus_core_cache, opened
 * through the context saved by ZeusSDK.init, so init must run before any call.
 */
package com.zeus.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

/**
 * SDK 缓存
 * <p>
 * Key-value strings in a SharedPreferences file of the ZeusSDK context.
 */
public final class ZeusCache {

    private static final ZeusCache INSTANCE = new ZeusCache();

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_core_cache", Context.MODE_PRIVATE);
    }

    /**
     * 读取缓存，不存在时为 null
     */
    public String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background; a null
        // value removes the key, so a later getString returns null.
        getPreferences().edit().putString(key, value).apply();
    }
}
