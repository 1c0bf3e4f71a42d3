/*
 * Gates OAID retrieval behind a switch and a two-step start: setEnabled must turn it on,
 * initLibrary then marks the library step as done, and only after both does initMdid hand the
 * context and an OaidSupportListener to MdidSdkHelper. The identifier arrives later through that
 * listener, which writes the package-visible oaid field that getOaid returns.
 */
package com.zeus.core.mdid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zeus.core.utils.LogUtils;

/**
 * 获取Oaid的管理类
 */
public class OaidManager {

    static final String LOG_TAG = "com.zeus.core.mdid.OaidManager";

    /**
     * 记录 oaid 的值
     */
    static String oaid;

    private static boolean enabled;

    private static boolean initialized;

    /**
     * 配置是否开启oaid的获取
     *
     * @param enabled 是否开启
     */
    public static void setEnabled(boolean enabled) {
        OaidManager.enabled = enabled;
    }

    /**
     * 获取oaid
     */
    public static String getOaid() {
        return oaid;
    }

    /**
     * 初始化 oaid 相关库文件
     *
     * @param context 上下文
     */
    public static void initLibrary(Context context) {
        if (!enabled) {
            LogUtils.w(LOG_TAG, "[MAS SDK JLibrary.InitEntry failed] isOpen=false");
            return;
        }
        try {
            // This flag is what initMdid checks; while disabled it stays false and initMdid
            // returns early.
            initialized = true;
            LogUtils.i(LOG_TAG, "[MAS SDK JLibrary.InitEntry finish] ");
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "[MAS SDK JLibrary.InitEntry exception] " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.w(LOG_TAG, "[MAS SDK JLibrary.InitEntry error] " + e.getMessage());
        }
    }

    /**
     * 获取OAID
     *
     * @param context 上下文
     */
    public static void initMdid(Context context) {
        if (!enabled) {
            LogUtils.w(LOG_TAG, "[MdidSdk init failed] isOpen=false");
            return;
        }
        if (!initialized) {
            LogUtils.w(LOG_TAG, "[MdidSdk init failed] JLibrary init failed.");
            return;
        }
        try {
            // The return code is only logged, with known codes mapped to the messages below and
            // any other value ignored; the OAID itself comes back through the listener.
            int result = MdidSdkHelper.InitSdk(context, true, new OaidSupportListener());
            LogUtils.d(LOG_TAG, "[MdidSdk init result] " + result);
            switch (result) {
                case 1008612:
                    LogUtils.w(LOG_TAG, "[MdidSdk init failed] device don't support.");
                    break;
                case 1008613:
                    LogUtils.w(LOG_TAG, "[MdidSdk init failed] load supplierconfig.json file error.");
                    break;
                case 1008611:
                    LogUtils.w(LOG_TAG, "[MdidSdk init failed] manufacturer don't support.");
                    break;
                case 1008614:
                    LogUtils.w(LOG_TAG, "[MdidSdk init] result delay.");
                    break;
                case 1008615:
                    LogUtils.w(LOG_TAG, "[MdidSdk init failed] call error.");
                    break;
                default:
            }
        } catch (NoClassDefFoundError e) {
            LogUtils.w(LOG_TAG, "[MdidSdk init failed] Couldn't find msa sdk:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "[MdidSdk init exception] " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.w(LOG_TAG, "[MdidSdk init error] " + e.getMessage());
        }
    }

}
