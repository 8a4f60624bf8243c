/*
 * Plain mutable holder for one uploaded item's id, content type, date, description and committed
 * state, each set and read through paired accessors with no checks.
 */
package com.esri.sds.core.util;

public class UploadedItemInfo
{

    private String id;
    private String contentType;
    /**
     * Kept as a raw long whose unit is whatever callers store; it is 0 until set.
     */
    private long date;
    private String description;
    /**
     * False until setCommitted(true) is called.
     */
    private boolean committed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCommitted() {
        return committed;
    }

    public void setCommitted(boolean committed) {
        this.committed = committed;
    }

}
