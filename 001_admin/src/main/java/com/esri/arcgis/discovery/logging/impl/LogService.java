/*
 * Looks up the log service's MXBean on the platform MBean server by a fixed object name built from
 * this package. Returns a typed proxy, or null.
 */
package com.esri.arcgis.discovery.logging.impl;

import java.lang.management.ManagementFactory;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Finds the log service of this server, which registers itself with the platform MBean server.
 */
public class LogService {

    /**
     * @param etcDir the server's configuration folder
     * @return the log service's management interface, or null when no log service is registered
     */
    public static LogServiceMXBean getLogServiceMXBean(String etcDir) {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // Resolves to "com.esri.arcgis.discovery.logging.impl:type=LogService", so the
            // registering side must use exactly this name.
            ObjectName name = new ObjectName(LogService.class.getPackage().getName() + ":type=LogService");
            return server.isRegistered(name) ? JMX.newMXBeanProxy(server, name, LogServiceMXBean.class) : null;
        } catch (Exception e) {
            // A malformed name or any failed lookup is treated the same as a missing service.
            return null;
        }
    }
}
