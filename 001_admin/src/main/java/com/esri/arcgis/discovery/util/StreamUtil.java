/*
 * Reads a stream's remaining bytes into memory and leaves closing the stream to the caller.
 */
package com.esri.arcgis.discovery.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class StreamUtil {

    /** @return the rest of the stream, which is left open */
    public static byte[] readBytesFromStream(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
