/*
 * Reads the web server's conf/server.xml and rewrites URLs to https.
 */
package com.esri.arcgis.discovery.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;

/**
 * Settings of the web server that the server runs in.
 */
public class TomcatUtil {

    /**
     * @return the number of SSL connectors in the web server's conf/server.xml, 0 when there is no such file
     */
    public static int isSSLEnabled(String webServerHomeDir) throws Exception {
        File serverXml = new File(webServerHomeDir, "conf" + File.separator + "server.xml");
        if (!serverXml.isFile()) {
            return 0;
        }
        // Under XPathConstants.NUMBER the count comes back as a Double. Only connectors whose
        // SSLEnabled is exactly "true" are counted, so two such connectors give 2.
        Object count = XMLUtil.runXPathQuery("count(//Connector[@SSLEnabled='true'])",
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(serverXml), XPathConstants.NUMBER);
        return ((Double) count).intValue();
    }

    /** @return the URL with https as its scheme */
    public static String convertToHttpsURL(String url) {
        return url.startsWith("http:") ? "https:" + url.substring("http:".length()) : url;
    }
}
