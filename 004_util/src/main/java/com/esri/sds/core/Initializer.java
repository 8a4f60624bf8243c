/*
 * A static map, shared by every caller in the JVM, records which transaction id holds each
 * service. Locking claims a name atomically, and unlocking frees it only for the id that holds it.
 */
package com.esri.sds.core;

import com.esri.sds.util.JavaSDSServiceLockedException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SDS service locks: a service is locked by one transaction id at a time.
 */
public class Initializer {

    /** Service name to the transaction id that holds its lock. */
    private static final Map<String, String> serviceLocks = new ConcurrentHashMap<String, String>();

    /**
     * Locks the service for the transaction; locking it again under the same id succeeds.
     * @throws JavaSDSServiceLockedException if another transaction holds the lock
     */
    public static void lockService(String tid, String serviceName) throws JavaSDSServiceLockedException {
        // putIfAbsent claims and checks in one atomic step: it returns null when this call took
        // the lock, or else the current holder, which may be tid itself.
        String holder = serviceLocks.putIfAbsent(serviceName, tid);
        if (holder != null && !holder.equals(tid)) {
            throw new JavaSDSServiceLockedException("Service " + serviceName + " is locked by another transaction");
        }
    }

    /**
     * Frees the service, only when the transaction holds its lock.
     */
    public static void unlockService(String tid, String serviceName) {
        // Removes the entry only when the mapped id equals tid.
        serviceLocks.remove(serviceName, tid);
    }
}
