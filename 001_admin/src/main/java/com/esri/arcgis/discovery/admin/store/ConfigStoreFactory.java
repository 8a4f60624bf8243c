/*
 * Finds the configuration store through Java's ServiceLoader, so whichever provider the classpath
 * declares supplies it.
 */
package com.esri.arcgis.discovery.admin.store;

import java.util.ServiceLoader;

/**
 * Hands out the site's configuration store.
 */
public class ConfigStoreFactory {

    /**
     * @return the configuration store that the server installs as a provider of ConfigStore
     * @throws IllegalStateException when none is installed
     */
    public static ConfigStore getConfigStore() {
        // Each call scans the providers again and takes the first one found.
        return ServiceLoader.load(ConfigStore.class).findFirst()
                .orElseThrow(() -> new IllegalStateException("No configuration store is installed"));
    }
}
