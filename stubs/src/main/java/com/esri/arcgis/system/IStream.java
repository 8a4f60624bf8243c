/* Stand-in for the server engine (a whole engine, not rebuilt here): a stream the engine reads and writes. */
package com.esri.arcgis.system;

public interface IStream {
}
