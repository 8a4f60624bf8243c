/* Stand-in for the server engine (a whole engine, not rebuilt here): the named parameters of a message. */
package com.esri.arcgis.system;

public interface IXMLSerializeData {

    void addBoolean(String name, boolean value);

    void addString(String name, String value);

    void addObject(String name, Object value);

    /** @return the index of the parameter of that name, -1 when there is none */
    int find(String name);

    String getString(int index);
}
