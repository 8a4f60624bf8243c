/*
 * Sets the contract for a manager of one kind of site resource: set up with a store and the site,
 * refreshed from a store, then cleaned up.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.store.ConfigStore;

/**
 * A manager of one kind of the site's resources, kept in the configuration store.
 */
public interface ResourceManager {

    void initialize(ConfigStore configStore, SiteManager siteManager) throws AdminException;

    void refresh(ConfigStore configStore) throws AdminException;

    void cleanup() throws AdminException;

    ConfigStore getConfigStore();
}
