/* Stand-in for the server engine (a whole engine, not rebuilt here): a stream of XML text. */
package com.esri.arcgis.system;

public interface IXMLStream {

    void loadFromString(String xml);

    String saveToString();
}
