/*
 * Key-value store for SDK parameters, backed by one static map shared by every instance. The
 * constructor takes over the map it is given, without copying it. The typed getters convert stored
 * values through DataFormatUtil. put adds only missing keys, while mustPut overwrites.
 */
package com.aldano.sdk;

import com.aldano.sdk.common.AldaNoGameConfig;
import com.aldano.sdk.utils.DataFormatUtil;
import com.aldano.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AldaNoSDKParams {
    /**
     * Static, so the latest constructor call with a non-null map decides what every instance
     * reads.
     */
    private static Map<String, Object> map = new HashMap<>();

    public AldaNoSDKParams(Map params) {
        if (params != null) {
            // A null argument keeps the previously shared map.
            map = params;
        }
    }

    public String getString(String key) {
        return DataFormatUtil.formatString(map.get(key));
    }

    public int getInt(String key) {
        return DataFormatUtil.formatInt(map.get(key));
    }

    public float getFloat(String key) {
        return DataFormatUtil.formatFloat(map.get(key));
    }

    public long getLong(String key) {
        return DataFormatUtil.formatLong(map.get(key));
    }

    public double getDouble(String key) {
        return DataFormatUtil.formatDouble(map.get(key));
    }

    public boolean getBoolean(String key) {
        return DataFormatUtil.formatBoolean(map.get(key));
    }

    public Object getObject(String key) {
        return map.get(key);
    }

    public Map<String, Object> getMapParams() {
        // Logs every entry, for example {a=1} as "map[a:1;]", and returns the live map rather than
        // a copy.
        StringBuilder toString = new StringBuilder();
        toString.append("map[");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            Object o = map.get(key);
            toString.append(key + ":");
            toString.append(o);
            toString.append(";");
        }
        toString.append("]");
        LogUtil.e("游戏参数 AldaNoSDKParams :" +toString.toString());
        return map;
    }

    public void put(String key, Object value) {
        // First write wins: put("k",1) then put("k",2) leaves 1.
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }

    public void mustPut(String key, Object value) {
        map.put(key, value);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean contains(String key) {
        return map.containsKey(key);
    }

    public void addParams(AldaNoGameConfig config) {
        // A null config is ignored, and existing keys keep their values.
        if (config == null) return;
        put("nj_orientation", config.getOrientation());
        put("nj_isDebug", config.isDebug());
        put("nj_pubkey",config.getPubKey());
    }
}
