/* Stand-in for the server engine (a whole engine, not rebuilt here): a stream over bytes in memory; this stand-in keeps the bytes and version it is given. */
package com.esri.arcgis.system;

import java.util.Arrays;

public class MemoryBlobStream implements IMemoryBlobStream2, IDocumentVersion, IStream {

    private byte[] memory = new byte[0];
    private int documentVersion;

    @Override
    public void importFromMemory(byte[] memory, int length) {
        this.memory = Arrays.copyOf(memory, length);
    }

    @Override
    public void getMemory(byte[] memory, int[] size) {
        if (memory != null) {
            System.arraycopy(this.memory, 0, memory, 0, Math.min(memory.length, this.memory.length));
        }
        if (size != null) {
            size[0] = this.memory.length;
        }
    }

    @Override
    public void setDocumentVersion(int version) {
        this.documentVersion = version;
    }
}
