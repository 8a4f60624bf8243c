/*
 * Base of the request kinds: it fixes the URL, folder, sender credential and environment map at
 * construction, and subclasses add the message body. All four fields are final, so a request keeps
 * the same references for its whole life, though the map itself is held by reference and can still
 * change.
 */
package com.esri.arcgis.discovery;

import java.util.Map;

/**
 * A request to the server: where it was sent, for which folder, by whom, and its environment.
 */
public abstract class Request {

    private final String requestURL;
    private final String folderName;
    private final SecurityCredential securityCredential;
    private final Map<String, Object> envProperties;

    /** A request that carries nothing but its kind. */
    protected Request() {
        // Every field is null here, so code reading a request built this way must allow each
        // getter to return null.
        this(null, null, null, null);
    }

    protected Request(String requestURL, String folderName, SecurityCredential securityCredential,
            Map<String, Object> envProperties) {
        this.requestURL = requestURL;
        this.folderName = folderName;
        this.securityCredential = securityCredential;
        this.envProperties = envProperties;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public String getFolderName() {
        return folderName;
    }

    public SecurityCredential getSecurityCredential() {
        return securityCredential;
    }

    public Map<String, Object> getAllEnvProperties() {
        // The live map is returned, so edits through it change what later callers see.
        return envProperties;
    }
}
