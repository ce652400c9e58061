package com.jalnovel.optical.viking.server.app.topology.base;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Provide the interface for parsing objects in a configuration extension.
 */
public interface ConfigurationExtentionParser {

    /**
     * Get the domain.
     * @return the parsed domain.
     */
    Domain getDomain();

    /**
     * Parse other types of elements in a configuration.
     * @param uri the name space.
     * @param localName the local name of the element.
     * @param qName the name of the element.
     * @param attributes the attributes of the element.
     */
    void startElement(String uri, String localName, String qName,
            Attributes attributes)
        throws SAXException;

    /**
     * Handle the end of an element in a configuration.
     * @param uri the name space.
     * @param localName the local name of the element.
     * @param qName the name of the element.
     */
    void endElement(final String uri, String localName, final String qName)
        throws SAXException;

    /**
     * Create a configuration object.
     * @param sourceType the source type.
     * @return a configuration object.
     */
    Configuration createConfiguration(final SourceType sourceType);

    /**
     * Create a node object.
     * @param theFullName type name of this device.
     * @return a node object.
     */
    Node createNode(final String theFullName);

    /**
     * Create a port object.
     * @param theFullName type name of this device.
     * @param parentNode the node this port belongs to.
     * @return a port object.
     */
    Port createPort(final String theFullName, final Node parentNode);
}
