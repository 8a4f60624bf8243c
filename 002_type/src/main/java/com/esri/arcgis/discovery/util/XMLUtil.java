/*
 * DOM helpers for creating elements with text, reading child element texts and evaluating XPath.
 * The child-text readers look only at direct children, and the single-text reader builds on the
 * reader that collects all matches.
 */
package com.esri.arcgis.discovery.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers.
 */
public class XMLUtil {

    /**
     * @return the tag name and text of each element among the nodes
     */
    public static Map<String, String> extractProperties(NodeList nodes) {
        Map<String, String> properties = new HashMap<String, String>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Skips text, comment and other non-element nodes, such as the whitespace between
            // tags.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // A repeated tag name keeps the last text, and the text includes the text of any
                // nested elements.
                properties.put(node.getNodeName(), node.getTextContent());
            }
        }
        return properties;
    }

    /**
     * @return a new element of the document with the given text, or none when the text is null
     */
    public static Element createElement(Document doc, String name, String text) {
        Element element = doc.createElement(name);
        // With null text the element is still created and returned, just empty.
        if (text != null) {
            element.setTextContent(text);
        }
        return element;
    }

    /**
     * @return a new element with the given text, appended to the parent
     */
    public static Element createChildElement(Element parent, String name, String text) {
        Element child = createElement(parent.getOwnerDocument(), name, text);
        // Added as the parent's last child.
        parent.appendChild(child);
        return child;
    }

    /**
     * @return the text of the parent's first child element of that name, or null when there is none
     * @throws IllegalArgumentException when there is none and it is required
     */
    public static String getTextContentOfChildElement(Node parent, String name, boolean required) {
        String[] texts = getTextContentOfChildElements(parent, name);
        if (texts.length > 0) {
            // The first match in document order among direct children; deeper descendants are
            // never looked at.
            return texts[0];
        }
        if (required) {
            throw new IllegalArgumentException("Missing element " + name);
        }
        // For a parent without a <port> child, required false gives null and required true throws
        // "Missing element port".
        return null;
    }

    /**
     * @return the texts of the parent's child elements of that name
     */
    public static String[] getTextContentOfChildElements(Node parent, String name) {
        List<String> texts = new ArrayList<String>();
        // A null parent gives an empty array instead of a NullPointerException.
        if (parent != null) {
            NodeList children = parent.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // The match is exact and case-sensitive against the node name, which includes any
                // prefix on namespaced elements.
                if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
                    texts.add(child.getTextContent());
                }
            }
        }
        return texts.toArray(new String[0]);
    }

    /**
     * @return the result of the XPath expression on the context node, of the given XPathConstants type
     */
    public static Object runXPathQuery(String expression, Node context, QName returnType)
            throws XPathExpressionException {
        // A new XPath is built on every call, so calls share no XPath state.
        return XPathFactory.newInstance().newXPath().evaluate(expression, context, returnType);
    }
}
