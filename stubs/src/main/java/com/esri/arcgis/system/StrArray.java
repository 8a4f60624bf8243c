/* Stand-in for the server engine (a whole engine, not rebuilt here): an array of strings; this stand-in keeps what is added. */
package com.esri.arcgis.system;

import java.util.ArrayList;
import java.util.List;

public class StrArray implements IStringArray {

    private final List<String> values = new ArrayList<String>();

    @Override
    public void add(String value) {
        values.add(value);
    }
}
