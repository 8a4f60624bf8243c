/*
 * Immutable statistics settings: a folder and a sampling interval in minutes.
 */
package com.esri.arcgis.discovery.statistics;

/**
 * Where statistics are kept and how often they are sampled.
 */
public class StatConfig {

    private final String statisticsDir;
    private final int samplingInterval;

    /**
     * Neither value is checked; a null folder or a zero interval is stored as given.
     */
    public StatConfig(String statisticsDir, int samplingInterval) {
        this.statisticsDir = statisticsDir;
        this.samplingInterval = samplingInterval;
    }

    /**
     * @return the settings that keep statistics in that folder, sampled every minute
     */
    public static StatConfig defaultStatConfig(String statisticsDir) {
        // defaultStatConfig("/s") keeps the files in "/s" and samples every 1 minute.
        return new StatConfig(statisticsDir, 1);
    }

    public String getStatisticsDir() {
        return statisticsDir;
    }

    /** @return the sampling interval, in minutes */
    public int getSamplingInterval() {
        return samplingInterval;
    }
}
