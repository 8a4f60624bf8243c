/*
 * String helpers for URLs.
 */
package com.esri.arcgis.discovery.util;

/**
 * URL helpers.
 */
public class URLUtil {

    /** @return the URL without its query, from the first '?' on */
    public static String getUrlWithoutQueryParameters(String url) {
        int query = url.indexOf('?');
        // "a?b?c" gives "a"; a URL with no '?' is returned as it is.
        return query < 0 ? url : url.substring(0, query);
    }
}
