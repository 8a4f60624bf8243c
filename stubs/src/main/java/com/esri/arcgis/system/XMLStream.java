/* Stand-in for the server engine (a whole engine, not rebuilt here): a stream of XML text; this stand-in keeps the text it is given. */
package com.esri.arcgis.system;

public class XMLStream implements IXMLStream, IStream {

    private String xml = "";

    @Override
    public void loadFromString(String xml) {
        this.xml = xml;
    }

    @Override
    public String saveToString() {
        return xml;
    }
}
