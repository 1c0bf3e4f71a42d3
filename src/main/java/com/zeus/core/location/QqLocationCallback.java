/*
 * Turns a successful IP-location reply into a LocationInfo and hands it to
 * CityLocator.handleLocation; error replies and request failures are only logged.
 */
package com.zeus.core.location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.net.NetworkRequest;
import com.zeus.core.utils.LogUtils;

/**
 * 腾讯 IP 定位结果回调
 */
final class QqLocationCallback implements NetworkRequest.Callback {

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            // Success here is a numeric status of 0, unlike the Amap callback, which checks the
            // string 1; getIntValue also gives 0 when status is absent.
            if (json.getIntValue("status") != 0) {
                LogUtils.w(CityLocator.LOG_TAG, "[qq location failed] " + response);
                return;
            }
            JSONObject result = json.getJSONObject("result");
            JSONObject adInfo = result.getJSONObject("ad_info");
            JSONObject location = result.getJSONObject("location");
            // A missing result, ad_info or location object raises a NullPointerException that the
            // catch logs; lat becomes latitude and lng longitude.
            CityLocator.handleLocation(new LocationInfo(adInfo.getString("province"), adInfo.getString("city"),
                    adInfo.getString("adcode"), location.getDoubleValue("lat"), location.getDoubleValue("lng")));
        } catch (Exception e) {
            LogUtils.w(CityLocator.LOG_TAG, "[qq location exception] " + e.getMessage());
        }
    }

    @Override
    public void onFailed(String message) {
        LogUtils.w(CityLocator.LOG_TAG, "[qq location failed] " + message);
    }
}
