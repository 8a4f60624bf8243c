/*
 * Mutable record of one lifecycle event, with public fields.
 */
package com.esri.arcgis.discovery.statistics;

/**
 * One lifecycle event of a service: its kind and when it happened.
 */
public class ServiceLifeTimeEvent {

    public int event;

    public long timestamp;
}
