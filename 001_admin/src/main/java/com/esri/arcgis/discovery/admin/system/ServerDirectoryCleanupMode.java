package com.esri.arcgis.discovery.admin.system;

/**
 * How old files are removed from a server directory.
 */
public enum ServerDirectoryCleanupMode {
}
