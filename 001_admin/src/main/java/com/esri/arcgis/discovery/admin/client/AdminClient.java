/*
 * Keeps per-server administration data: token settings, message format and version, folder names,
 * service configurations by folder, and statistics settings. Plain getters hand that data back.
 */
package com.esri.arcgis.discovery.admin.client;

import com.esri.arcgis.discovery.admin.security.Privilege;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.statistics.StatConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The administration of one server, known by its URL and token (none for this server's own). It
 * answers with what it holds about that server; the requests that would fetch those answers, and
 * the user and privilege checks they would make, are not part of these parts, so it holds nothing
 * until they are.
 */
public class AdminClient {

    private final String adminURL;
    private final String token;
    private boolean tokenRequired;
    private String tokenServiceURL;
    private String messageFormat;
    private String messageVersion;
    /**
     * Starts as an empty array rather than null, so callers can loop over getFolderNames without a
     * null check.
     */
    private String[] folderNames = new String[0];
    /**
     * Keyed by folder name; a folder with no entry makes every getServiceCfgs variant return null.
     */
    private final Map<String, ServiceCfg[]> serviceCfgs = new HashMap<String, ServiceCfg[]>();
    private StatConfig statConfig;

    public AdminClient() {
        // URL and token are both null for this server's own administration.
        this(null, null);
    }

    public AdminClient(String adminURL, String token) {
        this.adminURL = adminURL;
        this.token = token;
    }

    public boolean isTokenRequired() {
        return tokenRequired;
    }

    public String getTokenServiceURL() {
        return tokenServiceURL;
    }

    public String getMessageFormat() {
        return messageFormat;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public String[] getFolderNames() {
        // Returns the internal array itself, so writing into it changes what later callers get.
        return folderNames;
    }

    public String[] getFolderNames(String username, List<String> roles) {
        // Returns the same array as getFolderNames() whatever the username and roles.
        return folderNames;
    }

    public ServiceCfg[] getServiceCfgs(String folderName) {
        return serviceCfgs.get(folderName);
    }

    public ServiceCfg[] getServiceCfgs(String folderName, String username, List<String> roles) {
        // Gives the same result as getServiceCfgs(folderName); the username and roles do not
        // change it.
        return serviceCfgs.get(folderName);
    }

    public ServiceCfg[] getServiceCfgsInFederatedMode(String folderName, Privilege privilege, Map<String, String> environment) {
        // Gives the same result as getServiceCfgs(folderName), whatever the privilege and
        // environment.
        return serviceCfgs.get(folderName);
    }

    /** Keeps the statistics settings for that server. */
    public void updateStatsLocal(StatConfig statConfig) {
        // Replaces any earlier settings, and the object is kept by reference.
        this.statConfig = statConfig;
    }
}
