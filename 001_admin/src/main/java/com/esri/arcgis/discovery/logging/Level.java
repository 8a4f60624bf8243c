/*
 * Log levels whose names LoggerFactory passes to java.util.logging.Level.parse.
 */
package com.esri.arcgis.discovery.logging;

/**
 * The level of a log message; the names are those of java.util.logging.Level.
 */
public enum Level {
    FINE,
    INFO,
    WARNING,
    SEVERE
}
