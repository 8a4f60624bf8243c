/*
 * Immutable time span that can report its length, test for overlap and split itself into pieces a
 * given number of minutes long.
 */
package com.esri.arcgis.discovery.util;

/**
 * A span of time, from its start up to its end, in milliseconds.
 */
public class TimeSpan {

    private final long startTime;
    private final long endTime;

    public TimeSpan(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long startTime() {
        return startTime;
    }

    public long endTime() {
        return endTime;
    }

    /** @return the length of the span, in milliseconds */
    public long size() {
        return endTime - startTime;
    }

    public boolean overlaps(TimeSpan other) {
        // Spans are half-open: [0,10) and [10,20) touch at 10 but do not overlap.
        return startTime < other.endTime && other.startTime < endTime;
    }

    /** @return the span cut into consecutive spans of that many minutes; the last may be shorter */
    public TimeSpan[] splitByMinutes(int minutes) {
        long step = minutes * 60000L;
        // Ceiling division: 150 minutes split by 60 gives 3 spans, the last one 30 minutes long. A
        // zero-length span gives none, and minutes of 0 throws ArithmeticException.
        int count = (int) ((size() + step - 1) / step);
        TimeSpan[] spans = new TimeSpan[count];
        for (int i = 0; i < count; i++) {
            long start = startTime + i * step;
            // min cuts the last piece off at endTime.
            spans[i] = new TimeSpan(start, Math.min(start + step, endTime));
        }
        return spans;
    }
}
