/* Stand-in for the server engine (a whole engine, not rebuilt here): an error the engine reports, with its code. */
package com.esri.arcgis.interop;

public class AutomationException extends Exception {

    private final int code;

    public AutomationException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
