/*
 * Only these two accessors convert their results; every other inherited accessor still returns
 * org.json types.
 */
package com.esri.arcgis.discovery.json;

import java.util.Map;

/**
 * The server's JSON object, standing on org.json; nested values are handed back as this
 * package's types.
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String source) {
        super(source);
    }

    public JSONObject(Map<?, ?> map) {
        super(map);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        // Converts by printing and parsing again, so the result is a separate copy and edits to it
        // do not reach the parent.
        return new JSONObject(super.getJSONObject(key).toString());
    }

    @Override
    public JSONArray optJSONArray(String key) {
        org.json.JSONArray array = super.optJSONArray(key);
        // A missing member, or one that is not an array, still gives null.
        return array == null ? null : new JSONArray(array);
    }
}
