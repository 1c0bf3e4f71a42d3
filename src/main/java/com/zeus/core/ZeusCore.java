/*
 * Static entry point to core SDK state and services: init flags are read and set through
 * InitState, game settings come from GameConfig, info uploads go to NetworkRequest, and
 * initialization, key lookup and data encryption are native methods. It holds no state of its own,
 * so every call reflects whatever those classes currently hold.
 */
package com.zeus.core;

import android.content.Context;

import com.zeus.core.internal.config.GameConfig;
import com.zeus.core.internal.net.NetworkRequest;
import com.zeus.core.internal.state.InitState;

/**
 * 提供核心业务功能&核心业务数据
 * <p>
 * 主要功能：提供 SDK 核心业务功能，包括初始化和核心功能，以及核心业务相关数据
 */
public final class ZeusCore {

    /**
     * 获取是否已经完成了基础信息的初始化
     */
    public static boolean isInit() {
        return InitState.isInit();
    }

    /**
     * 标记完成核心业务基础信息的初始化
     */
    public static void setInit() {
        InitState.setInit();
    }

    /**
     * 判断当前是否完成 ZeusSDK 的初始化
     */
    public static boolean isZeusInit() {
        return InitState.isZeusInit();
    }

    /**
     * 核心业务依赖的 native 库初始化
     *
     * @param context 上下文
     */
    public static native boolean init(Context context);

    public static native void safety(int release);

    /**
     * 数据相关的密钥
     *
     * @param index 密钥唯一 id
     */
    public static synchronized native String getSecretKey(int index);

    /**
     * 游戏名称
     */
    public static String getGameName() {
        return GameConfig.getGameName();
    }

    /**
     * 加解密数据
     *
     * @param index 密钥唯一 id
     */
    public static synchronized native String encryptionData(String data, int index, boolean decrypted);

    public static boolean isNeedPackage() {
        return GameConfig.isNeedPackage();
    }

    /**
     * 该游戏是否为离线游戏
     */
    public static boolean isOfflineGame() {
        // Reads the context from the ZeusSDK singleton, so it depends on that SDK already holding
        // a context.
        return GameConfig.isOfflineGame(ZeusSDK.getInstance().getContext());
    }

    /**
     * 上传信息
     */
    public static void uploadInfo(String type) {
        NetworkRequest.uploadInfo(type);
    }
}
