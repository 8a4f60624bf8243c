/*
 * Adds up service usage across machines. The counters are summed, and two Statistic accumulators
 * track the count, maximum and sum of response times and of running instances. include merges
 * another object into this one field by field, and the copy constructor is just include applied to
 * an empty object.
 */
package com.esri.arcgis.discovery.statistics;

/**
 * The usage statistics of a service over one time span, which add up across machines.
 */
public class ServiceStatistics {

    /** Count, maximum and sum of a sampled value. */
    public static class Statistic {

        private long count;
        private double maximum;
        private double sum;

        public long getCount() {
            return count;
        }

        public double getMaximum() {
            return maximum;
        }

        /** @return the mean of the samples, 0 when there are none */
        public double average() {
            // Four samples summing to 12.0 give 3.0; with no samples the result is 0 instead of
            // NaN from 0/0.
            return count == 0 ? 0 : sum / count;
        }

        void include(Statistic other) {
            // The maximum is computed before count grows. An empty accumulator takes the other's
            // maximum outright, so its initial 0 cannot beat negative values: empty plus {count 2,
            // max -1} gives max -1 and count 2.
            maximum = count == 0 ? other.maximum : Math.max(maximum, other.maximum);
            count += other.count;
            sum += other.sum;
        }
    }

    private long totalRequests;
    private long failedRequests;
    private long usageTimedoutRequests;
    private long waitTimedoutRequests;
    private final Statistic responseTimesStatistic = new Statistic();
    private final Statistic runningInstancesStatistic = new Statistic();

    public ServiceStatistics() {
    }

    public ServiceStatistics(ServiceStatistics other) {
        // All fields start at zero, so this copies the other's values into separate accumulators;
        // later changes to either object do not affect the other.
        include(other);
    }

    /** Adds the other statistics to these. */
    public void include(ServiceStatistics other) {
        totalRequests += other.totalRequests;
        failedRequests += other.failedRequests;
        usageTimedoutRequests += other.usageTimedoutRequests;
        waitTimedoutRequests += other.waitTimedoutRequests;
        responseTimesStatistic.include(other.responseTimesStatistic);
        runningInstancesStatistic.include(other.runningInstancesStatistic);
    }

    public long getTotalRequests() {
        return totalRequests;
    }

    public long getFailedRequests() {
        return failedRequests;
    }

    public long getUsageTimedoutRequests() {
        return usageTimedoutRequests;
    }

    public long getWaitTimedoutRequests() {
        return waitTimedoutRequests;
    }

    public Statistic getResponseTimesStatistic() {
        return responseTimesStatistic;
    }

    public Statistic getRunningInstancesStatistic() {
        return runningInstancesStatistic;
    }
}
