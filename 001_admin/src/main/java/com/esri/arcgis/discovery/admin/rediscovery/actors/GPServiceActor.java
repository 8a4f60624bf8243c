/*
 * Adds nothing of its own to GenericServiceActor and behaves exactly like it.
 */
package com.esri.arcgis.discovery.admin.rediscovery.actors;

/**
 * The actor of one geoprocessing service.
 */
public class GPServiceActor extends GenericServiceActor {

    public GPServiceActor(String folderName, String serviceName, String serviceType) {
        super(folderName, serviceName, serviceType);
    }
}
