/*
 * Builds fully qualified service names from a folder, a name and a type.
 */
package com.esri.arcgis.discovery.util;

/**
 * Names of services.
 */
public class ServiceNameBuilder {

    /** @return "folder/name.type", or "name.type" for a service outside any folder */
    public static String buildFQServiceName(String folderName, String serviceName, String serviceType) {
        String name = serviceName + "." + serviceType;
        // ("Maps", "roads", "MapServer") gives "Maps/roads.MapServer"; a null or empty folder
        // gives "roads.MapServer".
        return folderName == null || folderName.isEmpty() ? name : folderName + "/" + name;
    }
}
