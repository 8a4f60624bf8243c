/*
 * Reports the asynchronous job of the current thread, which counts as running one when its
 * per-thread id is non-null.
 */
package com.esri.arcgis.discovery.admin.system;

/**
 * The asynchronous administration job that the current thread runs, if any.
 */
public class AsyncJobsManager {

    /**
     * Per-thread value, so one thread's id is invisible to other threads.
     */
    private static final ThreadLocal<String> asyncJobId = new ThreadLocal<String>();

    public static boolean isJobAsync() {
        return asyncJobId.get() != null;
    }

    public static String getAsyncJobId() {
        return asyncJobId.get();
    }
}
