/*
 * Machine-name filter, kept in a mutable set that callers fill through the getter.
 */
package com.esri.arcgis.discovery.statistics;

import java.util.HashSet;
import java.util.Set;

/**
 * Limits a report to the statistics of some machines; with none named, all machines count.
 */
public class Filter {

    private final Set<String> machineNames = new HashSet<String>();

    public Set<String> getMachineNames() {
        // Returns the live set, so adding names changes this filter; duplicate names collapse into
        // one.
        return machineNames;
    }
}
