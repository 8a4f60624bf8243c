/*
 * Class loader for threads that run server objects; URLClassLoader asks the parent first, so
 * parent classes win over same-named classes in the jars.
 */
package com.esri.arcgis.discovery.servicelib.impl;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader of a thread that runs server objects: the given jars, over its parent.
 */
public class SOThreadClassLoader extends URLClassLoader {

    public SOThreadClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }
}
