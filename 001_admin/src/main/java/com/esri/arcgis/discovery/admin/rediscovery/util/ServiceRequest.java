/*
 * Names the service a request is for in a public mutable field, null until set.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

/**
 * A request for one service, named by its fully qualified service name.
 */
public class ServiceRequest {

    public String fqsn;
}
