/*
 * Every lookup goes through folder, which reads the system properties on each call, so a changed
 * property takes effect on the next lookup. Only the etc, lib and webserver lookups can create
 * their folder.
 */
package com.esri.arcgis.discovery.util;

import java.io.File;

/**
 * The server's folders: under the folder that the system property server.home names (the working
 * folder when it is not set), or where their own system property puts them.
 */
public class PathFinder {

    private static String folder(String setting, String name, boolean create) {
        // With server.home set to "/opt/s" and server.etc.dir unset, getEtcDir returns
        // "/opt/s/etc" on Unix; a set server.etc.dir is returned as is.
        String path = System.getProperty(setting,
                System.getProperty("server.home", ".") + File.separator + name);
        if (create) {
            // mkdirs also makes missing parent folders; the path is returned whether or not
            // creation succeeds.
            new File(path).mkdirs();
        }
        return path;
    }

    public static String getDefaultLogHomeDir() {
        return folder("server.log.dir", "logs", false);
    }

    public static String getDefaultStatsDir() {
        return folder("server.stats.dir", "statistics", false);
    }

    /** @param create whether to make the folder when it is missing */
    public static String getEtcDir(boolean create) {
        return folder("server.etc.dir", "etc", create);
    }

    /** @param create whether to make the folder when it is missing */
    public static String getArcGISLibDir(boolean create) {
        return folder("server.lib.dir", "lib", create);
    }

    /** @param create whether to make the folder when it is missing */
    public static String getWebServerHomeDir(boolean create) {
        return folder("server.webserver.dir", "webserver", create);
    }
}
