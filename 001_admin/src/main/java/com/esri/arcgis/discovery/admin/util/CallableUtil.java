/*
 * Runs a batch of tasks on a throwaway pool with one thread per task and waits at most the timeout
 * for all of them. The pool is always shut down, whether the wait ends normally or by
 * interruption.
 */
package com.esri.arcgis.discovery.admin.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks side by side.
 */
public class CallableUtil {

    /**
     * Runs the tasks and waits for them; those not done within the timeout are cancelled.
     * @return the futures of the tasks, in their order
     */
    public static <T> List<Future<T>> execute(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        // An empty collection gives a pool size of zero, which newFixedThreadPool refuses with
        // IllegalArgumentException.
        ExecutorService executor = Executors.newFixedThreadPool(tasks.size());
        try {
            return executor.invokeAll(tasks, timeout, unit);
        } finally {
            // shutdownNow interrupts any thread still running and lets the pool's threads end, so
            // no pool outlives the call.
            executor.shutdownNow();
        }
    }
}
