/*
 * Stand-in for the server engine (a whole engine, not rebuilt here): a message with its name, namespace and parameters; this stand-in keeps what it is
 * given, and the stream it was last read from or written to, without parsing or writing XML.
 */
package com.esri.arcgis.system;

import java.util.ArrayList;
import java.util.List;

public class Message implements IMessage, IPersistStream {

    private String name;
    private String namespaceURI;
    private IStream stream;
    private final Parameters parameters = new Parameters();

    /** The parameters, kept in the order they are added. */
    private static class Parameters implements IXMLSerializeData {

        private final List<String> names = new ArrayList<String>();
        private final List<Object> values = new ArrayList<Object>();

        @Override
        public void addBoolean(String name, boolean value) {
            addObject(name, value);
        }

        @Override
        public void addString(String name, String value) {
            addObject(name, value);
        }

        @Override
        public void addObject(String name, Object value) {
            names.add(name);
            values.add(value);
        }

        @Override
        public int find(String name) {
            return names.indexOf(name);
        }

        @Override
        public String getString(int index) {
            return (String) values.get(index);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getNamespaceURI() {
        return namespaceURI;
    }

    @Override
    public void setNamespaceURI(String namespaceURI) {
        this.namespaceURI = namespaceURI;
    }

    @Override
    public IXMLSerializeData getParameters() {
        return parameters;
    }

    @Override
    public void readXML(IStream stream) {
        this.stream = stream;
    }

    @Override
    public void writeXML(IStream stream) {
        this.stream = stream;
    }

    @Override
    public void load(IStream stream) {
        this.stream = stream;
    }

    @Override
    public void save(IStream stream, int clearDirty) {
        this.stream = stream;
    }
}
