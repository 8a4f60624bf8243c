/*
 * Holds a metric's name, a since value or an explicit date range, an aggregation interval,
 * metadata, its queries and a JSON form. Each field is set on its own, so a metric can be partly
 * filled. Queries start as an empty array, other references as null, and both dates as 0.
 */
package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.json.JSONObject;

/**
 * A metric: what to report on ("queries") over which period.
 */
public class Metric {

    /**
     * Written by setName and read by getMetricName.
     */
    private String metricName;
    private String since;
    private long dateFrom;
    private long dateTo;
    /** In minutes; -1 when the report chooses it. */
    private int aggregationInterval = -1;
    private String metadata;
    /**
     * An empty array by default, so a new metric has no queries but is never null here.
     */
    private MetricQuery[] metricQueries = new MetricQuery[0];
    private JSONObject json;

    public String getMetricName() {
        return metricName;
    }

    public void setName(String metricName) {
        this.metricName = metricName;
    }

    public String getSince() {
        return since;
    }

    public void setSince(String since) {
        this.since = since;
    }

    public long getDateFrom() {
        return dateFrom;
    }

    public long getDateTo() {
        return dateTo;
    }

    public void setDateRange(long dateFrom, long dateTo) {
        this.dateFrom = dateFrom;
        // Both ends change together only here, and nothing checks that dateFrom is before dateTo.
        this.dateTo = dateTo;
    }

    public int getAggregationInterval() {
        return aggregationInterval;
    }

    public void setAggregationInterval(int aggregationInterval) {
        // Any int is stored; set -1 to return to the default.
        this.aggregationInterval = aggregationInterval;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public MetricQuery[] getMetricQueries() {
        return metricQueries;
    }

    public void setMetricQueries(MetricQuery[] metricQueries) {
        // A null array is stored as is, replacing the empty default, so getMetricQueries can then
        // return null.
        this.metricQueries = metricQueries;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        // Kept by reference and never derived from or checked against the other fields.
        this.json = json;
    }
}
