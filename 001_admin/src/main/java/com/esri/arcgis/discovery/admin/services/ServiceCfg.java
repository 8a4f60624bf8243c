/*
 * Exposes a service's configuration in the form a catalog reads: identity, description, provider,
 * capabilities, state, deprecation and extensions.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.State;

import java.util.Map;

/**
 * The configuration of a service, as the catalog describes it.
 */
public interface ServiceCfg {

    String getName();

    String getType();

    String getDescription();

    String getProvider();

    String getCapabilities();

    /**
     * Service returns null here until a state is set.
     */
    State getConfiguredState();

    boolean isDeprecated();

    /** @return the service's extensions by type */
    Map<String, Extension> getAllExtensions();
}
