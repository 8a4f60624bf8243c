/*
 * Holds the mutable configuration of one service and also serves as its ServiceCfg view, so a
 * ServiceCfg reference reads the same fields the setters write. The type is fixed at construction.
 * Every other setting comes from setters, with strings and enums null, numbers 0 and flags false
 * until set. Properties and extensions are maps where a repeated key replaces the old value.
 * Datasets and managed services are lists that keep order and duplicates.
 */
package com.esri.arcgis.discovery.admin.services;

import com.esri.arcgis.discovery.admin.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service of the site, with its settings, properties, extensions, datasets and item info.
 */
public class Service implements ServiceCfg {

    /**
     * The only value the constructor requires; it never changes.
     */
    private final String type;
    private String name;
    private String description;
    private String provider;
    private String capabilities;
    private String clusterName;
    private State configuredState;
    private boolean isPrivate;
    private boolean isDefault;
    private boolean deprecated;
    /**
     * Nothing ties the minimum to the maximum, so min 5 with max 2 is stored as given.
     */
    private int minInstancesPerNode;
    private int maxInstancesPerNode;
    private int maxInstancesPerCtxt;
    /**
     * The three times are stored exactly as passed, with no unit conversion.
     */
    private long maxWaitTime;
    private long maxIdleTime;
    private long maxUsageTime;
    private long maxUploadFileSize;
    private int recycleInterval;
    private LoadBalancingPolicy loadBalancingPolicy;
    private IsolationLevel isolationLevel;
    /**
     * Keyed by property name; setServiceProperty overwrites an earlier value, so setting a to 1
     * then a to 2 leaves 2.
     */
    private final Map<String, String> serviceProperties = new HashMap<String, String>();
    private final Map<String, String> frameworkProperties = new HashMap<String, String>();
    /**
     * Keyed by the type given to addExtension, which need not match the extension's own getType.
     */
    private final Map<String, Extension> extensions = new HashMap<String, Extension>();
    /**
     * Keeps insertion order and duplicates.
     */
    private final List<String> dataSets = new ArrayList<String>();
    private final List<String> managedServices = new ArrayList<String>();
    private String itemInfoDescription;
    private String itemInfoSummary;
    private String itemInfoAccessInformation;
    private String itemInfoThumbnailFile;
    private String[] itemInfoTags;

    public Service(String type) {
        // A null type is accepted and returned by getType.
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        // Null until setName is called.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    @Override
    public State getConfiguredState() {
        return configuredState;
    }

    public void setConfiguredState(State configuredState) {
        this.configuredState = configuredState;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public boolean isDeprecated() {
        return deprecated;
    }

    public int getMinInstancesPerNode() {
        return minInstancesPerNode;
    }

    public void setMinInstancesPerNode(int minInstancesPerNode) {
        // Any int, including negative ones, is stored unchecked.
        this.minInstancesPerNode = minInstancesPerNode;
    }

    public int getMaxInstancesPerNode() {
        return maxInstancesPerNode;
    }

    public void setMaxInstancesPerNode(int maxInstancesPerNode) {
        this.maxInstancesPerNode = maxInstancesPerNode;
    }

    public int getMaxInstancesPerCtxt() {
        return maxInstancesPerCtxt;
    }

    public void setMaxInstancesPerCtxt(int maxInstancesPerCtxt) {
        this.maxInstancesPerCtxt = maxInstancesPerCtxt;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public long getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(long maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
    }

    public long getMaxUsageTime() {
        return maxUsageTime;
    }

    public void setMaxUsageTime(long maxUsageTime) {
        this.maxUsageTime = maxUsageTime;
    }

    public long getMaxUploadFileSize() {
        return maxUploadFileSize;
    }

    public void setMaxUploadFileSize(long maxUploadFileSize) {
        this.maxUploadFileSize = maxUploadFileSize;
    }

    public int getRecycleInterval() {
        return recycleInterval;
    }

    public void setRecycleInterval(int recycleInterval) {
        this.recycleInterval = recycleInterval;
    }

    public LoadBalancingPolicy getLoadBalancingPolicy() {
        return loadBalancingPolicy;
    }

    public void setLoadBalancingPolicy(LoadBalancingPolicy loadBalancingPolicy) {
        this.loadBalancingPolicy = loadBalancingPolicy;
    }

    public IsolationLevel getIsolationLevel() {
        return isolationLevel;
    }

    public void setIsolationLevel(IsolationLevel isolationLevel) {
        this.isolationLevel = isolationLevel;
    }

    public Map<String, String> getServiceProperties() {
        // Returns the live map, so changes made through it change the service's properties.
        return serviceProperties;
    }

    public void setServiceProperty(String name, String value) {
        serviceProperties.put(name, value);
    }

    public void setFrameworkProperty(String name, String value) {
        frameworkProperties.put(name, value);
    }

    @Override
    public Map<String, Extension> getAllExtensions() {
        // Returns the live map rather than a copy, so callers can add or remove extensions through
        // it.
        return extensions;
    }

    public void addExtension(String type, Extension extension) {
        // Stores under the given key, so addExtension("X", e) with e.getType() equal to "Y" is
        // found only under X, and a second add under X replaces e.
        extensions.put(type, extension);
    }

    public String[] getAllDataSets() {
        // A fresh array each call, so editing it leaves the service's datasets unchanged.
        return dataSets.toArray(new String[0]);
    }

    public void addDataSet(String dataSet) {
        // Appends even if already present; adding "a" twice makes getAllDataSets return two
        // entries.
        dataSets.add(dataSet);
    }

    public void addManagedService(String serviceName) {
        // Appends without checking for duplicates.
        managedServices.add(serviceName);
    }

    public void setItemInfoDescription(String itemInfoDescription) {
        this.itemInfoDescription = itemInfoDescription;
    }

    public void setItemInfoSummary(String itemInfoSummary) {
        this.itemInfoSummary = itemInfoSummary;
    }

    public void setItemInfoAccessInformation(String itemInfoAccessInformation) {
        this.itemInfoAccessInformation = itemInfoAccessInformation;
    }

    public void setItemInfoThumbnailFile(String itemInfoThumbnailFile) {
        this.itemInfoThumbnailFile = itemInfoThumbnailFile;
    }

    public void setItemInfoTags(String[] itemInfoTags) {
        // The array is stored by reference, so later edits by the caller show through.
        this.itemInfoTags = itemInfoTags;
    }
}
