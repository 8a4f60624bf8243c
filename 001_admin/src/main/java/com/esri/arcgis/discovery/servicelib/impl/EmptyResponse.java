package com.esri.arcgis.discovery.servicelib.impl;

import com.esri.arcgis.discovery.Response;

/**
 * A response with no content, which carries only an error.
 */
public class EmptyResponse extends Response {
}
