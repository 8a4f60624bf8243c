/* Stand-in for the server engine (a whole engine, not rebuilt here): sets the version a document is written in. */
package com.esri.arcgis.system;

public interface IDocumentVersion {

    void setDocumentVersion(int version);
}
