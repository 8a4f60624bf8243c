package com.esri.arcgis.discovery.admin.services;

/**
 * How requests to a service are spread over the machines.
 */
public enum LoadBalancingPolicy {
}
