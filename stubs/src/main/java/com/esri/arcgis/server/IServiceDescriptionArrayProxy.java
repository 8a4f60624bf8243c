/* Stand-in for the server engine (a whole engine, not rebuilt here): an array of service descriptions; this stand-in keeps what is added. */
package com.esri.arcgis.server;

import java.util.ArrayList;
import java.util.List;

public class IServiceDescriptionArrayProxy implements IServiceDescriptionArray {

    private final List<IServiceDescription3Proxy> descriptions = new ArrayList<IServiceDescription3Proxy>();

    /** The class and interface ids and the owner are those the engine would bind; unused here. */
    public IServiceDescriptionArrayProxy(String classId, String interfaceId, Object owner) {
    }

    @Override
    public void add(IServiceDescription3Proxy description) {
        descriptions.add(description);
    }
}
