/*
 * Holds a management request's outcome and an optional result object, both fixed at construction.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

/**
 * The answer to a management request: its status and any result.
 */
public class ManagementResponse {

    /** How a management request ended. */
    public enum ResponseStatus {
        SUCCEEDED
    }

    public final ResponseStatus status;
    public final Object result;

    /**
     * Either value may be null.
     */
    public ManagementResponse(ResponseStatus status, Object result) {
        this.status = status;
        this.result = result;
    }
}
