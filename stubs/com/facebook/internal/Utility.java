// Stand-in for the Facebook SDK's Utility: data processing options and JSON conversions.
package com.facebook.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Utility {
    /** True when data processing is restricted; no such options are set here. */
    public static boolean isDataProcessingRestricted() {
        return false;
    }

    public static Map<String, Object> convertJSONObjectToHashMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static List<String> convertJSONArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
