/*
 * Receives catalog requests as an Akka actor.
 */
package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.UntypedActor;

/**
 * The actor that catalog requests are forwarded to. Their handling is not part of these parts, so
 * every message is unhandled.
 */
public class ESRICatalogServerActor extends UntypedActor {

    @Override
    public void onReceive(Object message) {
        // Akka's unhandled by default publishes the message as an UnhandledMessage on the actor
        // system's event stream.
        unhandled(message);
    }
}
