/*
 * Gives access to the site this server belongs to: whether it is configured and ready, plus the
 * managers of its machines, services and security. getInstance finds the implementation installed
 * as a provider.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.admin.machine.ServerMachineManager;
import com.esri.arcgis.discovery.admin.security.SecurityManager;
import com.esri.arcgis.discovery.admin.services.ServiceManager;

import java.util.ServiceLoader;

/**
 * The site this server belongs to, with the managers of its machines, services and security.
 */
public interface SiteManager {

    /**
     * @return the site manager that the server installs as a provider of this interface
     * @throws IllegalStateException when none is installed
     */
    static SiteManager getInstance() {
        // ServiceLoader reads provider entries through the thread's context class loader and
        // builds the first one found. Each call makes a new loader, so each call may construct a
        // new instance.
        return ServiceLoader.load(SiteManager.class).findFirst()
                .orElseThrow(() -> new IllegalStateException("No site manager is installed"));
    }

    boolean isSiteConfigured();

    boolean isSiteReady();

    ServerMachineManager getServerMachineManager();

    ServiceManager getServiceManager();

    SecurityManager getSecurityManager();
}
