/*
 * Describes a folder of services by a fixed name, with a description and two flags that start
 * false.
 */
package com.esri.arcgis.discovery.admin.services;

/**
 * A folder of services.
 */
public class Folder {

    private final String name;
    private String description;
    private boolean webEncrypted;
    /**
     * False until setIsDefault(true), so a new folder is never the default.
     */
    private boolean isDefault;

    public Folder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isWebEncrypted() {
        return webEncrypted;
    }

    public void setWebEncrypted(boolean webEncrypted) {
        // Only the flag is stored; nothing here acts on it.
        this.webEncrypted = webEncrypted;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
