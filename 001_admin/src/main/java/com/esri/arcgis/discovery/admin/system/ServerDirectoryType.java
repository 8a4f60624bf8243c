package com.esri.arcgis.discovery.admin.system;

/**
 * What a server directory holds.
 */
public enum ServerDirectoryType {
}
