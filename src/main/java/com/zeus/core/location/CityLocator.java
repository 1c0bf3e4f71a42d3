/*
 * Keeps the device's current location in memory and in ZeusCache, fills it lazily from the cache,
 * and lets a numeric city code override the stored one. A network lookup is started by
 * refreshLocation. handleLocation takes a parsed result, stores it, and compares an MD5 of its
 * content with the cached one to decide whether to pass it on. midpoint turns a two-corner bounds
 * string into a center point.
 */
package com.zeus.core.location;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.codec.DataEncoder;
import com.zeus.core.internal.digest.Md5Utils;
import com.zeus.core.internal.net.NetworkRequest;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.core.utils.NumberUtils;

/**
 * 城市定位管理类
 */
public class CityLocator {

    static final String LOG_TAG = "com.zeus.core.location.CityLocator";

    private static LocationInfo currentLocation;

    /**
     * Set from outside through setCityCode and applied only when getLocation runs; it is never
     * written to the cache itself.
     */
    private static String cityCode;

    /**
     * The location must be non-null, since isValid is called on it directly; invalid results are
     * only logged and leave the current location unchanged.
     */
    static void handleLocation(LocationInfo location) {
        if (location.isValid()) {
            currentLocation = location;
            LogUtils.d(LOG_TAG, "[current city code] " + currentLocation.getCityCode());
            saveLocation(location);
            String localMd5 = Md5Utils.md5(location.getContent());
            String savedMd5 = ZeusCache.getInstance().getString("core_location_info_md5");
            // The new hash is cached before uploadLocationHash runs, so later calls with identical
            // content skip that step, while the location itself is saved on every valid call.
            if (TextUtils.isEmpty(savedMd5) || !savedMd5.equals(localMd5)) {
                ZeusCache.getInstance().saveString("core_location_info_md5", localMd5);
                uploadLocationHash(location);
            }
        } else {
            LogUtils.w(LOG_TAG, "[invalid location info.]");
        }
    }

    public static void setCityCode(String citycode) {
        LogUtils.d(LOG_TAG, "[current city code] " + citycode);
        cityCode = citycode;
    }

    /**
     * 获取位置信息
     */
    public static LocationInfo getLocation() {
        if (currentLocation == null) {
            String json = ZeusCache.getInstance().getString("core_location_info");
            if (!TextUtils.isEmpty(json)) {
                currentLocation = LocationInfo.fromJson(json);
            }
        }
        if (currentLocation != null) {
            // The override needs a non-empty code of at least four characters that NumberUtils
            // accepts as a number: "110000" replaces the code, "11" does not. It changes the held
            // instance in place.
            if (!TextUtils.isEmpty(cityCode) && cityCode.length() >= 4 && NumberUtils.isNumber(cityCode)) {
                currentLocation.setCityCode(cityCode);
            }
            LogUtils.d(LOG_TAG, "[current city code] " + currentLocation.getCityCode());
        }
        return currentLocation;
    }

    /**
     * 保存位置信息
     *
     * @param info 位置信息
     */
    private static void saveLocation(LocationInfo info) {
        ZeusCache.getInstance().saveString("core_location_info", info.toJson().toJSONString());
    }

    /**
     * 计算 "x1,y1;x2,y2" 形式矩形的中心点，解析失败时返回 null
     */
    static double[] midpoint(String bounds) {
        if (!TextUtils.isEmpty(bounds)) {
            try {
                String[] coords = bounds.split(";");
                String[] coord1 = coords[0].split(",");
                String[] coord2 = coords[1].split(",");
                // Each coordinate is averaged with its counterpart, so "0,0;10,4" gives {5.0,
                // 2.0}. A missing ';' or ',' or a non-numeric part throws and yields null.
                return new double[] {
                    (Double.parseDouble(coord2[0]) + Double.parseDouble(coord1[0])) / 2,
                    (Double.parseDouble(coord2[1]) + Double.parseDouble(coord1[1])) / 2 };
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void refreshLocation() {
        // Without a network the call returns quietly and the current location stays as it is.
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            return;
        }
        requestAmapLocation();
    }

    private static void uploadLocationHash(LocationInfo location) {
        String encoded = DataEncoder.encode(location.toJson().toJSONString());
        if (!TextUtils.isEmpty(encoded)) {
            // the encoded result is currently not used
        }
    }

    private static void requestAmapLocation() {
        NetworkRequest.get("http://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY", new AmapLocationCallback());
    }

    static void requestQqLocation() {
        NetworkRequest.get("http://apis.map.qq.com/ws/location/v1/ip?key=YOUR_QQ_MAP_KEY",
                new QqLocationCallback());
    }

}
