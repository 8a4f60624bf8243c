/*
 * Reports this machine's processor count through one shared instance.
 */
package com.esri.arcgis.discovery.admin.machine;

/**
 * The hardware of this machine.
 */
public class HardwareConfiguration {

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final HardwareConfiguration instance = new HardwareConfiguration();

    public static HardwareConfiguration getInstance() {
        return instance;
    }

    /**
     * @return the number of processors available to this server
     */
    public int getPhysicalProcessorCount() {
        // This is the JVM's available processor count, which counts logical processors and can
        // change while the JVM runs.
        return Runtime.getRuntime().availableProcessors();
    }
}
