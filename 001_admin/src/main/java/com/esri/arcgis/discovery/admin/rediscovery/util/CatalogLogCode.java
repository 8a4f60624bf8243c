/*
 * Lists the catalog's log messages, each a fixed template that message() returns unchanged.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.logging.LogCode;

/**
 * The log messages of the catalog; {0} stands for the value given to params.
 */
public enum CatalogLogCode implements LogCode {
    CATALOG_STARTUP_FAILED("The catalog failed to start."),
    /**
     * With the value timeout filled in, this reads: Error processing a catalog request: timeout.
     */
    ERROR_PROCESSING_CATALOG_REQUEST("Error processing a catalog request: {0}"),
    INIT_ENGINE("Initializing the engine."),
    INIT_LICENSE("Initializing the licence."),
    INPUT_MESSAGE_MUST_NOT_BE_NULL("The input message must not be null."),
    INTERNAL_SERVER_ERROR("Internal server error: {0}"),
    PROCESSED_REQUEST("Processed a catalog request."),
    REQUEST_CANNOT_BE_NULL("The request cannot be null."),
    REQUEST_RECEIVED("Received a catalog request."),
    SHUTTING_DOWN("The catalog is shutting down."),
    UNKNOWN_REQUEST_TYPE("Unknown request type.");

    /**
     * Set once per constant at load, placeholders left unfilled for the caller.
     */
    private final String message;

    CatalogLogCode(String message) {
        this.message = message;
    }

    @Override
    public String message() {
        return message;
    }
}
