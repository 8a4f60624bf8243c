/*
 * A checked exception that carries only a message; Initializer.lockService throws it when another
 * id holds the lock.
 */
package com.esri.sds.util;

/**
 * Thrown when a service is locked by another transaction.
 */
public class JavaSDSServiceLockedException extends Exception {

    public JavaSDSServiceLockedException(String message) {
        super(message);
    }
}
