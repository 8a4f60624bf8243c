/*
 * Names one service by folder, name and type as an Akka actor; the three values are fixed when the
 * actor is created.
 */
package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.UntypedActor;

/**
 * The actor of one service, named by its folder, name and type. The handling of service requests
 * is not part of these parts, so every message is unhandled.
 */
public class GenericServiceActor extends UntypedActor {

    /**
     * Protected so subclasses such as GPServiceActor can read the service's identity.
     */
    protected final String folderName;
    protected final String serviceName;
    protected final String serviceType;

    public GenericServiceActor(String folderName, String serviceName, String serviceType) {
        this.folderName = folderName;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
    }

    @Override
    public void onReceive(Object message) {
        // Akka's unhandled by default publishes the message as an UnhandledMessage on the actor
        // system's event stream.
        unhandled(message);
    }
}
