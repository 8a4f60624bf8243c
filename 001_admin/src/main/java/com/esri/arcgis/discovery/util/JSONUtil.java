/*
 * Flattens a JSON object into a string map, with one entry per top-level member.
 */
package com.esri.arcgis.discovery.util;

import com.esri.arcgis.discovery.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON helpers.
 */
public class JSONUtil {

    /** @return each member of the object, its value as text */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : json.keySet()) {
            // Values that are not strings become their text: 5 becomes "5", and a nested object
            // becomes its JSON text.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
