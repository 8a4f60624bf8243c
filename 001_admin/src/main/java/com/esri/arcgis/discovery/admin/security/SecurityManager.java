/*
 * Tells whether this server runs in federated mode.
 */
package com.esri.arcgis.discovery.admin.security;

/**
 * The site's security settings.
 */
public interface SecurityManager {

    boolean isFederatedServer();
}
