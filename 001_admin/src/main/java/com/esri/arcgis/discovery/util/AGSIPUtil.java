/*
 * Resolves this machine's fully qualified host name through the local address lookup.
 */
package com.esri.arcgis.discovery.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network names of this machine.
 */
public class AGSIPUtil {

    /** @return the fully qualified name of this machine */
    public static String getFQLocalHost() throws UnknownHostException {
        // Throws UnknownHostException when the local host name cannot be resolved.
        return InetAddress.getLocalHost().getCanonicalHostName();
    }
}
