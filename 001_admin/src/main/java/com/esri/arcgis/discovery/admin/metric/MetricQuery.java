/*
 * Holds public arrays, null until assigned, that pair resources with their metric types.
 */
package com.esri.arcgis.discovery.admin.metric;

/**
 * One query of a metric: the resources and the metric types reported for each.
 */
public class MetricQuery {

    public String[] resources;

    public String[] metrictypes;
}
