/*
 * Lists the administration's log messages as enum constants, each holding a fixed template that
 * message() returns unchanged. The templates mark values as {0} and {1}, so whoever formats them
 * must supply values in that order. MISSING_XML_ELEMS and AGS_HOST_RETURNED_ERROR take two values,
 * codes such as METRIC_CREATED take one, and codes such as LOGSETTING_SAVE_FAIL take none.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.logging.LogCode;

/**
 * The log messages of the administration; {0}, {1} stand for the values given to params.
 */
public enum AgsadminLogCode implements LogCode {
    AGS_COMPONENT_CONNECTION_ERROR("Could not connect to {0}."),
    AGS_CONNECTION_ERROR("Could not connect to the server on {0}."),
    /**
     * With values host1 and timeout filled in, this reads: The server at host1 returned an error:
     * timeout.
     */
    AGS_HOST_RETURNED_ERROR("The server at {0} returned an error: {1}"),
    CREATING_METRIC("Creating metric {0}."),
    FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS("Failed to return the cluster configurations."),
    FAILED_TO_RETURN_METRIC_CONFIGURATION("Failed to return the configuration of metric {0}."),
    FAILED_TO_UPDATE_LOG_SETTINGS("Failed to update the log settings on machine {0}."),
    LOGSETTING_SAVE_FAIL("Failed to save the log settings."),
    LOG_CONFIG_UDPATE_INTERRUPTED("The update of the log configuration was interrupted."),
    LOG_SERVICE_INACCESSIBLE("The log service is not accessible."),
    METRIC_ALREADY_EXISTS("Metric {0} already exists."),
    METRIC_CREATED("Metric {0} was created."),
    METRIC_CREATION_FAILED("Failed to create metric {0}."),
    METRIC_DELETE_FAILED("Failed to delete metric {0}."),
    METRIC_DELETE_SUCCEEDED("Metric {0} was deleted."),
    METRIC_DOES_NOT_EXIST("Metric {0} does not exist."),
    METRIC_EDIT_FAILED("Failed to edit metric {0}."),
    METRIC_EDIT_SUCCEEDED("Metric {0} was edited."),
    METRIC_GATHERING_FAILED("Failed to gather the metric data: {0}"),
    /**
     * Both placeholders must be filled; with only one value, {1} would stay in the text.
     */
    MISSING_XML_ELEMS("Missing XML elements: {0}, {1}."),
    NULL_ADMSVCURL_ERROR("The administration URL of the machine is missing."),
    REMOTE_ADMIN_UNRESPONSIVE("The remote administration did not respond."),
    SERVICE_NOT_FOUND("The service was not found.");

    /**
     * Set once per constant when the enum loads, so every caller sees the same template,
     * placeholders included.
     */
    private final String message;

    AgsadminLogCode(String message) {
        this.message = message;
    }

    @Override
    public String message() {
        return message;
    }
}
