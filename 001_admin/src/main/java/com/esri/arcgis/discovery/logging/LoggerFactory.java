/*
 * Builds loggers backed by java.util.logging. Each factory call makes a new JdkLogger that wraps
 * the named logger and a LogConfig whose statistics use the given folder, sampled every minute.
 * Every message passes through write, which adds the current thread's request id when one is set.
 */
package com.esri.arcgis.discovery.logging;

import com.esri.arcgis.discovery.statistics.StatConfig;

/**
 * Hands out the server's loggers. They write through java.util.logging, under the names "admin"
 * and "server", whose own configuration says where; the server's log folders are not used here.
 */
public class LoggerFactory {

    public static Logger getAdminLogger(String logDir, String etcDir, String statsDir) {
        return new JdkLogger("admin", statsDir);
    }

    public static Logger getServerLogger(String logDir, String etcDir, String statsDir) {
        return new JdkLogger("server", statsDir);
    }

    /**
     * Java's logging returns the same logger for the same name, so all instances named "admin"
     * share its handlers and level.
     */
    private static class JdkLogger implements Logger {

        private final java.util.logging.Logger logger;
        private final LogConfig config = new LogConfig();

        JdkLogger(String name, String statsDir) {
            logger = java.util.logging.Logger.getLogger(name);
            config.setStatConfig(StatConfig.defaultStatConfig(statsDir));
        }

        private void write(java.util.logging.Level level, String message, Throwable thrown) {
            String requestID = REQUEST_ID.get();
            // With request id "r7" and message "Started", the record reads "[r7] Started"; with no
            // id set, the message goes through unchanged.
            logger.log(level, requestID == null ? message : "[" + requestID + "] " + message, thrown);
        }

        @Override
        public void log(Level level, LogCode logCode) {
            log(level, logCode, null);
        }

        @Override
        public void log(Level level, LogCode logCode, Throwable thrown) {
            // This works because every Level constant's name is also a java.util.logging level
            // name; a constant without a match would make parse throw.
            write(java.util.logging.Level.parse(level.name()), logCode.message(), thrown);
        }

        @Override
        public void debug(String message) {
            write(java.util.logging.Level.FINE, message, null);
        }

        @Override
        public void debug(Throwable thrown) {
            // The throwable's toString becomes the message, and the throwable is passed as well so
            // handlers can print its stack trace.
            write(java.util.logging.Level.FINE, String.valueOf(thrown), thrown);
        }

        @Override
        public LogConfig getConfig() {
            return config;
        }
    }
}
