/*
 * Reads one machine's statistics file. It names the machine and the time span the file covers, and
 * it answers per-resource queries either for usage statistics over given time spans or for
 * lifecycle events.
 */
package com.esri.arcgis.discovery.statistics;

import com.esri.arcgis.discovery.util.TimeSpan;

import java.util.HashMap;
import java.util.Set;

/**
 * Reads one machine's statistics file.
 */
public interface StatisticsReader {

    String getMachineName();

    /** @return the time the file covers */
    TimeSpan getTimeSpan();

    /**
     * @return for each of the resources, its statistics in each of the time spans, or null when there are none
     */
    HashMap<String, ServiceStatistics[]> getData(Set<String> resources, TimeSpan[] timeSpans);

    /**
     * @return the lifecycle events of each of the resources, or null when there are none
     */
    HashMap<String, ServiceLifecycleEvents> getLifecycleData(Set<String> resources);
}
