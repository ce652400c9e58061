package com.jalnovel.common.server.app.topology.base;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX callbacks for one domain's part of a Configuration file. The create methods build
 * domain-specific objects while parsing.
 */
public interface ConfigurationExtentionParser {

    /**
     * Get the Domain parser's object is associated with.
     */
    Domain getDomain();

    /**
     * Method invoking its rightful callback method depending on the element name.
     */
    void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException;

    /**
     * Method invoking its rightful callback method depending on the element name.
     */
    void endElement(String uri, String localName, String qName) throws SAXException;

    /**
     * Create a new Configuration of the given source type.
     */
    Configuration createConfiguration(SourceType type);

    /**
     * Create a new Node based on the Node ID corresponding to the
     * Configuration object being parsed.
     */
    Node createNode(String id);

    /**
     * Create a new Port based on the Node and Port ID corresponding
     * to the Configuration object being parsed.
     */
    Port createPort(String id, Node node);
}
