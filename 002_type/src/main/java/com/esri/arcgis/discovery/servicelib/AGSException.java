package com.esri.arcgis.discovery.servicelib;

/**
 * An error of a server library.
 */
public class AGSException extends Exception {

    /** Flag read by the classes of this library; zero unless set. */
    public static int b;
}
