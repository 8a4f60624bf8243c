/*
 * Holds a cluster's fixed name and its protocol, which is null until setProtocol is called and can
 * be replaced later.
 */
package com.esri.arcgis.discovery.admin.cluster;

/**
 * The name and protocol of a cluster.
 */
public class ClusterInfo {

    private final String clusterName;
    private ClusterProtocol protocol;

    public ClusterInfo(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public ClusterProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(ClusterProtocol protocol) {
        // Replaces the reference; the protocol object is shared, not copied.
        this.protocol = protocol;
    }
}
