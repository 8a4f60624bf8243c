/*
 * Holds the bytes of a binary answer beside the exception slot that Response provides.
 */
package com.esri.arcgis.discovery;

/**
 * A response that carries a binary message.
 */
public class BinaryResponse extends Response {

    private final byte[] binaryResponse;

    public BinaryResponse(byte[] binaryResponse) {
        // Kept by reference, not copied.
        this.binaryResponse = binaryResponse;
    }
}
