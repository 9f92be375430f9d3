/*
 * Holds JSON-like data in a map and serializes it with Gson. put unwraps nested instances, and
 * lists whose first item is an instance, into their raw maps, so the stored data is made of plain
 * maps, lists and values Gson can write.
 */
package com.huawei.hms.videoeditor.ai.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@KeepOriginal
public class HwJsonObjectUtil {
    /**
     * Public and returned as-is by getData, so outside changes show up in get and toString.
     */
    public Map<String, Object> data;

    @KeepOriginal
    public HwJsonObjectUtil() {
        data = new HashMap<>();
    }

    @KeepOriginal
    public HwJsonObjectUtil(Map<String, Object> data) {
        new HashMap<>();
        // The given map is used directly, not copied.
        this.data = data;
    }

    public void put(String key, Object value) {
        if (value instanceof HwJsonObjectUtil) {
            data.put(key, ((HwJsonObjectUtil) value).getData());
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            if (list == null || list.size() == 0) {
                data.put(key, value);
                return;
            }
            // Only the first element decides; every item is then cast, so a list of wrappers [a,
            // b] becomes [a.data, b.data], and a mixed list fails on the cast.
            if (list.get(0) instanceof HwJsonObjectUtil) {
                List<Object> listUtil = new ArrayList<>();
                for (HwJsonObjectUtil util : (List<HwJsonObjectUtil>) list) {
                    listUtil.add(util.getData());
                }
                data.put(key, listUtil);
            } else {
                data.put(key, value);
            }
        } else {
            data.put(key, value);
        }
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object object = data.get(key);
        if (object == null) {
            return null;
        }
        // Non-null values come back through toString, so numbers or nested maps return as their
        // string form.
        return object.toString();
    }

    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(data);
    }
}
