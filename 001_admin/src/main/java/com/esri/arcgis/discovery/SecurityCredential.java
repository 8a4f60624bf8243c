/*
 * Pairs a username with its roles and never changes after construction.
 */
package com.esri.arcgis.discovery;

/**
 * Who sent a request: the user and their roles.
 */
public class SecurityCredential {

    private final String username;
    /**
     * All roles are kept as one string, without parsing.
     */
    private final String roles;

    public SecurityCredential(String username, String roles) {
        this.username = username;
        this.roles = roles;
    }

    public String getUsername() {
        return username;
    }

    public String getRoles() {
        return roles;
    }
}
