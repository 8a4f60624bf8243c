/*
 * Holds the configured state shared by machines and services; STARTED is its only value.
 */
package com.esri.arcgis.discovery.admin;

/**
 * The configured state of a machine or service.
 */
public enum State {
    STARTED
}
