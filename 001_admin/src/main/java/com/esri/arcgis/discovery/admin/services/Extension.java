/*
 * Describes one extension of a service: a fixed service type and extension type, a capabilities
 * string, an enabled flag, and a map of properties.
 */
package com.esri.arcgis.discovery.admin.services;

import java.util.HashMap;
import java.util.Map;

/**
 * An extension of a service, with its capabilities and properties.
 */
public class Extension {

    private final String serviceType;
    private final String type;
    private String capabilities;
    private boolean enabled;
    /**
     * Keyed by property name; a repeated name keeps only the last value.
     */
    private final Map<String, String> extensionProperties = new HashMap<String, String>();

    public Extension(String serviceType, String type) {
        this.serviceType = serviceType;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        // Takes a Boolean and unboxes it, so passing null throws NullPointerException.
        this.enabled = enabled;
    }

    public Map<String, String> getExtensionProperties() {
        // Returns the live map, so changes made through it change the extension.
        return extensionProperties;
    }

    public void setExtensionProperty(String name, String value) {
        extensionProperties.put(name, value);
    }
}
