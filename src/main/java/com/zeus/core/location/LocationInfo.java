/*
 * Holds one resolved location (province, city, city code and coordinates) and converts it to and
 * from JSON text. toJson writes the key cityCode, which fromJson reads back, so getContent's
 * output round-trips through fromJson.
 */
package com.zeus.core.location;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 位置信息
 */
public class LocationInfo {

    private final String province;
    private final String city;
    /**
     * The only mutable field, so a location's validity can change after construction through
     * setCityCode.
     */
    private String cityCode;
    private final double latitude;
    private final double longitude;

    public LocationInfo(String province, String city, String cityCode, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 是否有效：a city code is there
     */
    public boolean isValid() {
        // A null or empty city code means invalid whatever the coordinates hold; a location with
        // code null and coordinates 0, 0 is invalid.
        return !TextUtils.isEmpty(cityCode);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("province", province);
        json.put("city", city);
        json.put("cityCode", cityCode);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        return json;
    }

    /**
     * 解析 toJson 的文本，无法解析时返回 null
     */
    public static LocationInfo fromJson(String text) {
        try {
            JSONObject json = JSON.parseObject(text);
            // Missing string keys read as null and missing coordinates as 0.0; any exception while
            // parsing or reading, as with text that isn't a JSON object, gives null.
            return new LocationInfo(json.getString("province"), json.getString("city"),
                    json.getString("cityCode"), json.getDoubleValue("latitude"), json.getDoubleValue("longitude"));
        } catch (Exception e) {
            return null;
        }
    }

    public String getContent() {
        return toJson().toJSONString();
    }
}
