/*
 * Logging contract of the server, plus a per-thread request id that implementations can prefix to
 * each message.
 */
package com.esri.arcgis.discovery.logging;

/**
 * The server's log.
 */
public interface Logger {

    /** The id of the request the current thread serves, which its log messages carry. */
    ThreadLocal<String> REQUEST_ID = new ThreadLocal<String>();

    /**
     * The value stays on the calling thread until it is replaced.
     */
    static void setRequestID(String requestID) {
        REQUEST_ID.set(requestID);
    }

    void log(Level level, LogCode logCode);

    void log(Level level, LogCode logCode, Throwable thrown);

    void debug(String message);

    void debug(Throwable thrown);

    LogConfig getConfig();
}
