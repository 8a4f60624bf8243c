package com.esri.arcgis.discovery.admin.services;

/**
 * How a service's instances share processes.
 */
public enum IsolationLevel {
}
