/*
 * Chooses the cluster's connection mode, fixed into a ClusterProtocol when it is built.
 */
package com.esri.arcgis.discovery.admin.cluster;

/**
 * How the machines of a cluster talk to each other.
 */
public enum ClusterProtocolType {
    TCP,
    UDP_MULTICAST
}
