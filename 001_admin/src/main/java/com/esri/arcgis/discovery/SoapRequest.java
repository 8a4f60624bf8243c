/*
 * Wraps a SOAP message, as text, in a request, adding it to the URL, folder, credential and
 * environment that Request keeps.
 */
package com.esri.arcgis.discovery;

import java.util.Map;

/**
 * A request that carries a SOAP message.
 */
public class SoapRequest extends Request {

    private final String soapRequest;

    public SoapRequest(String requestURL, String folderName, SecurityCredential securityCredential,
            Map<String, Object> envProperties, String soapRequest) {
        super(requestURL, folderName, securityCredential, envProperties);
        // Stored as given; null is accepted and returned as is.
        this.soapRequest = soapRequest;
    }

    public String getSoapRequest() {
        return soapRequest;
    }
}
