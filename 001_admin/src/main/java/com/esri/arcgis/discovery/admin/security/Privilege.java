/*
 * Lists the privileges a user may hold; ACCESS is its only value.
 */
package com.esri.arcgis.discovery.admin.security;

/**
 * A privilege a user may hold on a resource.
 */
public enum Privilege {
    ACCESS
}
