/*
 * Holds one server directory's settings. The name, path and type are fixed by the constructor. The
 * cleanup mode, maximum file age, virtual path and description are set afterwards through setters
 * and can change at any time.
 */
package com.esri.arcgis.discovery.admin.system;

/**
 * A directory of the server: its path on disk, what it holds and how it is cleaned up.
 */
public class ServerDirectory {

    private final String name;
    private final String directoryPath;
    private final ServerDirectoryType directoryType;
    /**
     * Null until setCleanupMode is called.
     */
    private ServerDirectoryCleanupMode cleanupMode;
    /**
     * Zero until setMaxFileAge is called; the value is stored as given, with no conversion.
     */
    private long maxFileAge;
    /**
     * Null until set, as is description below.
     */
    private String virtualPath;
    private String description;

    /**
     * Nothing is checked here: a null name, path or type is stored as given.
     */
    public ServerDirectory(String name, String directoryPath, ServerDirectoryType directoryType) {
        this.name = name;
        this.directoryPath = directoryPath;
        this.directoryType = directoryType;
    }

    public String getName() {
        return name;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public ServerDirectoryType getDirectoryType() {
        return directoryType;
    }

    public ServerDirectoryCleanupMode getCleanupMode() {
        return cleanupMode;
    }

    public void setCleanupMode(ServerDirectoryCleanupMode cleanupMode) {
        this.cleanupMode = cleanupMode;
    }

    public long getMaxFileAge() {
        return maxFileAge;
    }

    public void setMaxFileAge(long maxFileAge) {
        this.maxFileAge = maxFileAge;
    }

    public String getVirtualPath() {
        return virtualPath;
    }

    public void setVirtualPath(String virtualPath) {
        this.virtualPath = virtualPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
