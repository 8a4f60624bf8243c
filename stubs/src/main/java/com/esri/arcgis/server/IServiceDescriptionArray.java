/* Stand-in for the server engine (a whole engine, not rebuilt here): an array of service descriptions. */
package com.esri.arcgis.server;

public interface IServiceDescriptionArray {

    void add(IServiceDescription3Proxy description);
}
