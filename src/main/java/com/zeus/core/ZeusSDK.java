package com.zeus.core;

import android.content.Context;

import com.zeus.core.internal.state.InitState;

/**
 * ZeusSDK 入口
 * <p>
 * 主要功能：游戏在 Application 中调用 init，保存应用上下文
 */
public final class ZeusSDK {

    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private Context context;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化 SDK，保存 context 的 application context
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        InitState.setZeusInit();
    }

    public Context getContext() {
        return context;
    }
}
