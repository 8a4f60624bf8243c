/* Stand-in for the server engine (a whole engine, not rebuilt here): the engine's licence check, which always refuses. */
package com.esri.arcgis.system;

import com.esri.arcgis.interop.AutomationException;

public class AoInitialize {

    /**
     * Throws on every call, unlike the engine's initialize, which returns a licence status for the
     * caller to check.
     */
    public void initialize(int productCode) throws AutomationException {
        throw new AutomationException("No licence is available for product " + productCode, productCode);
    }
}
