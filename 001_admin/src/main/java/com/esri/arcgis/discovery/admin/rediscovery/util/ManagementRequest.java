/*
 * Describes one management action: the resource, the event, the service's folder, name and type,
 * and a request ID, all public and mutable.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

/**
 * A request to manage the service actors: an event for a resource, with the service it names.
 */
public class ManagementRequest {

    /** What the request is about. */
    public enum Resource {
        SERVICES_MANAGER,
        SERVICE
    }

    /** What happened to the resource. */
    public enum Event {
        INITIALIZE,
        INITIALIZE_TEST,
        START,
        STOP,
        STATS
    }

    public Resource resource;
    public Event event;
    public String folderName;
    public String serviceName;
    public String serviceType;
    /**
     * Null until the sender sets it; nothing here checks it for uniqueness.
     */
    public String requestID;
}
