/*
 * Engine product codes, numbered by their position in the declaration.
 */
package com.esri.arcgis.discovery.servicelib;

/**
 * The products the engine can be initialized for.
 */
public enum EsriProductCode {
    SERVER;

    /** @return the code the engine takes for this product */
    public int toInt() {
        // SERVER yields 0; reordering or inserting constants renumbers them.
        return ordinal();
    }
}
