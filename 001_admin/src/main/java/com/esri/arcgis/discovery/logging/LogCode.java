/*
 * Log message template; params formats it with MessageFormat into a LogCode whose text is fixed.
 */
package com.esri.arcgis.discovery.logging;

import java.text.MessageFormat;

/**
 * A log message, whose {0}, {1}... placeholders params fills.
 */
public interface LogCode {

    String message();

    /**
     * @return this message with its placeholders replaced by the values, in order
     */
    default LogCode params(Object... params) {
        // Formats once, here: "Service {0} started" with "maps" gives "Service maps started" on
        // every later message() call.
        String message = MessageFormat.format(message(), params);
        return () -> message;
    }
}
