package com.zeus.core.internal.state;

/**
 * 初始化状态
 * <p>
 * Two separate flags: the core basic info (setInit) and the SDK itself (setZeusInit, by ZeusSDK.init).
 */
public final class InitState {

    private static volatile boolean init;
    private static volatile boolean zeusInit;

    public static boolean isInit() {
        return init;
    }

    public static void setInit() {
        init = true;
    }

    public static boolean isZeusInit() {
        return zeusInit;
    }

    public static void setZeusInit() {
        zeusInit = true;
    }
}
