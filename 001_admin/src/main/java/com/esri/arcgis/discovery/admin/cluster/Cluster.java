/*
 * Pairs a cluster's ClusterInfo with a growing list of machine names; addMachine appends, and
 * getMachines returns a new array each call.
 */
package com.esri.arcgis.discovery.admin.cluster;

import java.util.ArrayList;
import java.util.List;

/**
 * A cluster of the site's machines.
 */
public class Cluster {

    private final ClusterInfo clusterInfo;
    private final List<String> machines = new ArrayList<String>();

    public Cluster(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    public void addMachine(String machineName) {
        // Duplicates and nulls are kept unchecked, so adding m1 twice makes getMachines return two
        // entries.
        machines.add(machineName);
    }

    public String[] getMachines() {
        // The array is a copy, so changing it leaves the cluster unchanged.
        return machines.toArray(new String[0]);
    }
}
