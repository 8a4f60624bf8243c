/*
 * Carries the details of one uploaded item as a plain mutable bean. Every field starts as null,
 * zero or false and changes only through its own setter.
 */
package com.esri.arcgis.discovery.admin.uploads;

/**
 * An item uploaded to the server.
 */
public class Item {

    private String itemID;
    private String itemName;
    private String description;
    private String pathOnServer;
    /**
     * Stored exactly as setDate receives it; no conversion or clock is applied here.
     */
    private long date;
    /**
     * False until setCommitted(true); nothing here ties it to the other fields.
     */
    private boolean committed;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPathOnServer() {
        return pathOnServer;
    }

    public void setPathOnServer(String pathOnServer) {
        this.pathOnServer = pathOnServer;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isCommitted() {
        return committed;
    }

    public void setCommitted(boolean committed) {
        this.committed = committed;
    }
}
