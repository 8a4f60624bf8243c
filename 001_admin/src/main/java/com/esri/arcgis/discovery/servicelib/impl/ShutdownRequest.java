package com.esri.arcgis.discovery.servicelib.impl;

import com.esri.arcgis.discovery.Request;

/**
 * Asks the thread that takes it to stop.
 */
public class ShutdownRequest extends Request {
}
