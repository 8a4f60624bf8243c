/*
 * org.json array subtype, so that server code can hand back this package's type.
 */
package com.esri.arcgis.discovery.json;

/**
 * The server's JSON array, standing on org.json.
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(org.json.JSONArray array) {
        super(array);
    }
}
