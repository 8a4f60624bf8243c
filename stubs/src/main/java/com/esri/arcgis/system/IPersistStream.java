/* Stand-in for the server engine (a whole engine, not rebuilt here): an object that loads itself from a stream and saves itself to one. */
package com.esri.arcgis.system;

public interface IPersistStream {

    void load(IStream stream);

    void save(IStream stream, int clearDirty);
}
