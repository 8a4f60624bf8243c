/*
 * Exception that keeps the HTTP status code of a failed server reply alongside its message.
 */
package com.esri.arcgis.discovery.admin.util;

/**
 * An error a server answered over HTTP, with its status code.
 */
public class HttpException extends Exception {

    private final int statusCode;

    public HttpException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
