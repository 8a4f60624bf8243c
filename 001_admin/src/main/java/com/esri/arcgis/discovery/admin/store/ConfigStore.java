/*
 * Reads and writes site configuration: the site password, metrics by name and the log
 * configuration; every call can fail with AdminException.
 */
package com.esri.arcgis.discovery.admin.store;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.metric.Metric;
import com.esri.arcgis.discovery.logging.LogConfig;

/**
 * The store of the site's configuration.
 */
public interface ConfigStore {

    String getSitePassword() throws AdminException;

    Metric[] getAllMetrics() throws AdminException;

    Metric getMetric(String metricName) throws AdminException;

    /**
     * Lets a caller check for a name before getMetric or putMetric.
     */
    boolean existsMetric(String metricName) throws AdminException;

    void putMetric(Metric metric) throws AdminException;

    void removeMetric(String metricName) throws AdminException;

    /**
     * Lock and release are separate calls keyed by metric name, so a caller that acquires should
     * release the same name, in a finally block, even when its work fails.
     */
    void acquireMetricLock(String metricName, long timeoutMs) throws AdminException;

    void releaseMetricLock(String metricName) throws AdminException;

    LogConfig getLogConfig() throws AdminException;

    void putLogConfig(LogConfig logConfig) throws AdminException;
}
