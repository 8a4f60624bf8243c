/*
 * Base of the response kinds, with one mutable slot that holds the error that stopped a request.
 */
package com.esri.arcgis.discovery;

/**
 * The server's answer to a request, or the error that stopped it.
 */
public abstract class Response {

    /**
     * Null until setException is called, and null can be set again to clear it.
     */
    private Throwable exception;

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
