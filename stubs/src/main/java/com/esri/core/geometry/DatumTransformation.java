/* Stand-in for the geometry library's datum transformation (not available here): a named value. */
package com.esri.core.geometry;

public class DatumTransformation {

    private final String name;

    public DatumTransformation(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
