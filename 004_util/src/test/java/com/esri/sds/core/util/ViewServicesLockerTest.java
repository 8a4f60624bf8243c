/*
 * Tests the lock rules two ways, through ViewServicesLocker objects and through Initializer's
 * static calls. Each test frees what it locks, because Initializer's static map would otherwise
 * carry those locks into later tests.
 */
package com.esri.sds.core.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.esri.sds.core.Initializer;
import com.esri.sds.util.JavaSDSServiceLockedException;

import org.junit.jupiter.api.Test;

class ViewServicesLockerTest {

    @Test
    void lockedViewsAreFreedOnlyByRelease() throws Exception {
        ViewServicesLocker first = new ViewServicesLocker("tid-1");
        first.addToViewServicesLocker("ParcelsView");
        first.addToViewServicesLocker("RoadsView");
        // A second transaction id cannot take a view that the first still holds.
        assertThrows(JavaSDSServiceLockedException.class,
                () -> new ViewServicesLocker("tid-2").addToViewServicesLocker("RoadsView"));
        first.releaseAllLocks();
        ViewServicesLocker second = new ViewServicesLocker("tid-2");
        second.addToViewServicesLocker("RoadsView");
        second.releaseAllLocks();
    }

    @Test
    void lockIsHeldByOneTransactionId() throws Exception {
        Initializer.lockService("tid-3", "LakesView");
        Initializer.lockService("tid-3", "LakesView");
        // tid-4 does not hold the lock, so this call is ignored and the next line still fails.
        Initializer.unlockService("tid-4", "LakesView");
        assertThrows(JavaSDSServiceLockedException.class, () -> Initializer.lockService("tid-4", "LakesView"));
        Initializer.unlockService("tid-3", "LakesView");
        Initializer.lockService("tid-4", "LakesView");
        Initializer.unlockService("tid-4", "LakesView");
    }
}
