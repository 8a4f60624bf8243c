/* Stand-in for the server engine (a whole engine, not rebuilt here): starts the engine for a product; this stand-in keeps the product code. */
package com.esri.arcgis.system;

public class EngineInitializer {

    static int productCode;

    public static void initializeServer(int productCode) {
        EngineInitializer.productCode = productCode;
    }
}
