/*
 * A checked exception for administration failures; besides the usual message and cause forms, it
 * can take its message from a LogCode.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.logging.LogCode;

/**
 * An error of the server's administration.
 */
public class AdminException extends Exception {

    public AdminException(String message) {
        super(message);
    }

    public AdminException(Throwable cause) {
        super(cause);
    }

    public AdminException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdminException(LogCode logCode, Throwable cause) {
        // Uses the code's raw template, so placeholders such as {0} stay unfilled; a null logCode
        // throws NullPointerException.
        super(logCode.message(), cause);
    }
}
