/*
 * Holds the text of a SOAP answer beside the exception slot from Response.
 */
package com.esri.arcgis.discovery;

/**
 * A response that carries a SOAP message.
 */
public class SoapResponse extends Response {

    private final String soapResponse;

    public SoapResponse(String soapResponse) {
        this.soapResponse = soapResponse;
    }
}
