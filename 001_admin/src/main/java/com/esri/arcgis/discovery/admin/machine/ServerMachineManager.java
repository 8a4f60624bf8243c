/*
 * Looks up site machines by name and tracks which ones must synchronize after a change.
 */
package com.esri.arcgis.discovery.admin.machine;

/**
 * The machines of the site.
 */
public interface ServerMachineManager {

    ServerMachine getServerMachine(String machineName);

    /**
     * @return the machines to notify of a change, marking the suspended ones to synchronize later
     */
    ServerMachine[] getNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(String change);

    /**
     * Sets or clears the synchronize mark of the named machine, with the given reason.
     */
    void setSynchronizeFlag(boolean synchronize, String machineName, String reason);
}
