/*
 * Log settings; only the statistics settings so far, which stay null until setStatConfig is
 * called.
 */
package com.esri.arcgis.discovery.logging;

import com.esri.arcgis.discovery.statistics.StatConfig;

/**
 * The settings of the server's log, with those of its statistics.
 */
public class LogConfig {

    private StatConfig statConfig;

    public StatConfig getStatConfig() {
        return statConfig;
    }

    public void setStatConfig(StatConfig statConfig) {
        this.statConfig = statConfig;
    }
}
