/*
 * Kinds of statistics that StatisticsStore can hand readers for.
 */
package com.esri.arcgis.discovery.statistics;

/**
 * The kinds of statistics the server records.
 */
public enum StatType {
    USAGE_STAT,
    INSTANCE_STAT,
    LIFECYCLE_STAT
}
