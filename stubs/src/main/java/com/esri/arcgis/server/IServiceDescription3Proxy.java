/* Stand-in for the server engine (a whole engine, not rebuilt here): the description of a service; this stand-in keeps what it is given. */
package com.esri.arcgis.server;

public class IServiceDescription3Proxy {

    private String name;
    private String type;
    private String parentType;
    private String description;
    private String capabilities;
    private String url;

    /** The class and interface ids and the owner are those the engine would bind; unused here. */
    public IServiceDescription3Proxy(String classId, String interfaceId, Object owner) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setURL(String url) {
        this.url = url;
    }
}
