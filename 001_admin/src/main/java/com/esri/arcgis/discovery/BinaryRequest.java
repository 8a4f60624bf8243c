/*
 * Wraps a binary message in a request, adding its bytes to the URL, folder, credential and
 * environment that Request keeps.
 */
package com.esri.arcgis.discovery;

import java.util.Map;

/**
 * A request that carries a binary message.
 */
public class BinaryRequest extends Request {

    private final byte[] binaryRequest;

    public BinaryRequest(String requestURL, String folderName, SecurityCredential securityCredential,
            Map<String, Object> envProperties, byte[] binaryRequest) {
        super(requestURL, folderName, securityCredential, envProperties);
        // The array is stored as given, not copied, so later changes by the caller show through
        // getBinaryRequest.
        this.binaryRequest = binaryRequest;
    }

    public byte[] getBinaryRequest() {
        return binaryRequest;
    }
}
