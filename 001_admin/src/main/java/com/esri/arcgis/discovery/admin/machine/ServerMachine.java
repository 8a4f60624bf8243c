/*
 * Describes one site machine: a fixed name, plus an admin URL and a configured state that are null
 * until set.
 */
package com.esri.arcgis.discovery.admin.machine;

import com.esri.arcgis.discovery.admin.State;

/**
 * A machine of the site.
 */
public class ServerMachine {

    private final String machineName;
    private String adminURL;
    /**
     * Null until setConfiguredState is called, so code reading it must allow for null as well as
     * STARTED.
     */
    private State configuredState;

    public ServerMachine(String machineName) {
        this.machineName = machineName;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getAdminURL() {
        return adminURL;
    }

    public void setAdminURL(String adminURL) {
        // Stored without validation; null clears it.
        this.adminURL = adminURL;
    }

    public State getConfiguredState() {
        return configuredState;
    }

    public void setConfiguredState(State configuredState) {
        this.configuredState = configuredState;
    }
}
