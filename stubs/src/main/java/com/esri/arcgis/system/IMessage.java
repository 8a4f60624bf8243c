/* Stand-in for the server engine (a whole engine, not rebuilt here): a request or response message, with its name, namespace and parameters. */
package com.esri.arcgis.system;

public interface IMessage {

    String getName();

    void setName(String name);

    String getNamespaceURI();

    void setNamespaceURI(String namespaceURI);

    IXMLSerializeData getParameters();

    void readXML(IStream stream);

    void writeXML(IStream stream);
}
