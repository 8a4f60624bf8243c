/*
 * One static helper that turns a whole input stream into a String.
 */
package com.esri.sds.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers shared by the SDS classes.
 */
public class Util {

    /**
     * Reads the rest of the stream into a String, in the platform's default charset (the one
     * String.getBytes() writes with). The stream is left open.
     */
    public static String readStringFromInputStream(InputStream inputStream) throws IOException {
        // readAllBytes reads until the end of the stream and keeps every byte in memory at once.
        return new String(inputStream.readAllBytes());
    }
}
