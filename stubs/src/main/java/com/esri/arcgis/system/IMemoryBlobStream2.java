/* Stand-in for the server engine (a whole engine, not rebuilt here): a stream over bytes in memory. */
package com.esri.arcgis.system;

public interface IMemoryBlobStream2 {

    void importFromMemory(byte[] memory, int length);

    /** Copies the stream's bytes into memory and their count into size[0], for each that is not null. */
    void getMemory(byte[] memory, int[] size);
}
