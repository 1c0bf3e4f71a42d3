/*
 * Reads game settings from the application's manifest meta-data, querying the PackageManager
 * afresh on every call rather than caching the bundle.
 */
package com.zeus.core.internal.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zeus.core.ZeusSDK;

/**
 * 游戏配置
 * <p>
 * Read from the app's manifest meta-data; a missing key gives null or false.
 */
public final class GameConfig {

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Falling back to Bundle.EMPTY keeps the getters from failing: a missing key then
            // reads as null from getString and false from getBoolean, just as when no meta-data is
            // declared.
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    /**
     * 游戏名称
     */
    public static String getGameName() {
        // Uses the context saved by ZeusSDK.init, so init must run first; isOfflineGame takes its
        // context as an argument and does not depend on init.
        return getMetaData(ZeusSDK.getInstance().getContext()).getString("ZEUS_GAME_NAME");
    }

    public static boolean isNeedPackage() {
        return getMetaData(ZeusSDK.getInstance().getContext()).getBoolean("ZEUS_NEED_PACKAGE");
    }

    /**
     * 该游戏是否为离线游戏
     */
    public static boolean isOfflineGame(Context context) {
        return getMetaData(context).getBoolean("ZEUS_OFFLINE_GAME");
    }

    /**
     * 信息上传地址
     */
    public static String getUploadUrl() {
        return getMetaData(ZeusSDK.getInstance().getContext()).getString("ZEUS_UPLOAD_URL");
    }
}
