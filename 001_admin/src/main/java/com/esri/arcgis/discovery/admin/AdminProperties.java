/*
 * Reads administration settings straight from the JVM system properties, with no defaults or
 * caching.
 */
package com.esri.arcgis.discovery.admin;

/**
 * The administration's settings, read from the system properties.
 */
public class AdminProperties {

    /**
     * @return the setting of that name, or null when it is not set
     */
    public static String get(String name) {
        // As with System.getProperty, a null name throws NullPointerException and an empty one
        // throws IllegalArgumentException.
        return System.getProperty(name);
    }
}
