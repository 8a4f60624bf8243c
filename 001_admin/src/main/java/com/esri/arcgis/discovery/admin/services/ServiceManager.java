/*
 * Looks up the site's folders, the configurations in a folder, and single services.
 */
package com.esri.arcgis.discovery.admin.services;

/**
 * The site's folders and services.
 */
public interface ServiceManager {

    Folder[] getAllFolders();

    ServiceCfg[] getAllServiceCfgs(String folderName);

    /**
     * A service is found by folder, name and type together.
     */
    Service getService(String folderName, String serviceName, String serviceType);
}
