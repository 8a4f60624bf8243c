/*
 * Collects a service's lifecycle events. merge appends another collection's events, and sort
 * orders them by timestamp, so callers merge first and sort afterwards.
 */
package com.esri.arcgis.discovery.statistics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The lifecycle events of a service.
 */
public class ServiceLifecycleEvents {

    private final List<ServiceLifeTimeEvent> serviceLifetimeEvents = new ArrayList<ServiceLifeTimeEvent>();

    public List<ServiceLifeTimeEvent> getServiceLifetimeEvents() {
        return serviceLifetimeEvents;
    }

    /** Adds the other's events to these. */
    public void merge(ServiceLifecycleEvents other) {
        // Appends without sorting or removing duplicates, and shares the other's event objects
        // instead of copying them.
        serviceLifetimeEvents.addAll(other.serviceLifetimeEvents);
    }

    /** Puts the events in time order. */
    public void sort() {
        // List.sort is stable, so events with equal timestamps keep their merged order.
        serviceLifetimeEvents.sort(Comparator.comparingLong(e -> e.timestamp));
    }
}
