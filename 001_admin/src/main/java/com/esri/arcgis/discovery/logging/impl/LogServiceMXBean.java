/*
 * Management operations of the log service; configure pushes new log settings to it.
 */
package com.esri.arcgis.discovery.logging.impl;

import com.esri.arcgis.discovery.logging.LogConfig;

/**
 * The management interface of the log service.
 */
public interface LogServiceMXBean {

    void configure(LogConfig config);
}
