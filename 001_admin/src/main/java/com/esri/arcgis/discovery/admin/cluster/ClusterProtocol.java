/*
 * Describes how a cluster connects. The type is fixed at construction, while the multicast
 * address, multicast port and TCP port are set separately. All three stay settable whatever the
 * type, and nothing checks that they agree with it. Unset ports read 0 and an unset address reads
 * null.
 */
package com.esri.arcgis.discovery.admin.cluster;

/**
 * The protocol of a cluster, with its multicast address and port or its TCP port.
 */
public class ClusterProtocol {

    private final ClusterProtocolType type;
    private String udpMcastAddress;
    private int udpMcastPort;
    private int tcpClusterPort;

    public ClusterProtocol(ClusterProtocolType type) {
        this.type = type;
    }

    public ClusterProtocolType getType() {
        return type;
    }

    public String getUDPMcastAddress() {
        return udpMcastAddress;
    }

    public void setUDPMcastAddress(String udpMcastAddress) {
        this.udpMcastAddress = udpMcastAddress;
    }

    public int getUDPMcastPort() {
        return udpMcastPort;
    }

    public void setUDPMcastPort(int udpMcastPort) {
        // Any int is stored without a range check.
        this.udpMcastPort = udpMcastPort;
    }

    public int getTCPClusterPort() {
        return tcpClusterPort;
    }

    public void setTCPClusterPort(int tcpClusterPort) {
        // Any int is stored without a range check.
        this.tcpClusterPort = tcpClusterPort;
    }
}
