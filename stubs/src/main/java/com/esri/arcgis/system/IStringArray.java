/* Stand-in for the server engine (a whole engine, not rebuilt here): an array of strings. */
package com.esri.arcgis.system;

public interface IStringArray {

    void add(String value);
}
