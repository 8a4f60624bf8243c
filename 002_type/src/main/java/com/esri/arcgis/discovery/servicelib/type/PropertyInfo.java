package com.esri.arcgis.discovery.servicelib.type;

/**
 * Describes an object property of a service type; TypeInfo keeps these by name.
 */
public class PropertyInfo {
}
