/*
 * Keeps a folder path and a logger set after construction; each reader lookup returns a new
 * mutable list.
 */
package com.esri.arcgis.discovery.statistics;

import com.esri.arcgis.discovery.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics files in one folder. The statistics engine that writes and reads them is not
 * part of these parts, so the store has no readers to give.
 */
public class StatisticsStore {

    private final String path;
    private Logger logger;

    public StatisticsStore(String path) {
        this.path = path;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * A new list on every call, so callers may change it without affecting the store.
     */
    public List<StatisticsReader> getReaders(StatType type) {
        return new ArrayList<StatisticsReader>();
    }
}
