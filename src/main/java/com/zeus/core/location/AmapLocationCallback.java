package com.zeus.core.location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.net.NetworkRequest;
import com.zeus.core.utils.LogUtils;

/**
 * 高德 IP 定位结果回调
 * <p>
 * For an address it doesn't know the service answers [] in place of each string; those read as
 * null, which gives an invalid location.
 */
final class AmapLocationCallback implements NetworkRequest.Callback {

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            if (!"1".equals(json.getString("status"))) {
                LogUtils.w(CityLocator.LOG_TAG, "[amap location failed] " + response);
                return;
            }
            double[] center = CityLocator.midpoint(text(json, "rectangle"));
            CityLocator.handleLocation(new LocationInfo(text(json, "province"), text(json, "city"),
                    text(json, "adcode"), center == null ? 0 : center[1], center == null ? 0 : center[0]));
        } catch (Exception e) {
            LogUtils.w(CityLocator.LOG_TAG, "[amap location exception] " + e.getMessage());
        }
    }

    @Override
    public void onFailed(String message) {
        LogUtils.w(CityLocator.LOG_TAG, "[amap location failed] " + message);
    }

    private static String text(JSONObject json, String key) {
        Object value = json.get(key);
        return value instanceof String ? (String) value : null;
    }
}
