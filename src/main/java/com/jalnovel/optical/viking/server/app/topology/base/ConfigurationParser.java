/*
 * Parses a topology configuration file with a SAX parser that calls this object back, and reports
 * the result through the parse state, error text and configuration getters. The configuration
 * element must open the file, because it chooses the domain's extension parser, and every later
 * element needs that parser. Nodes and ports are indexed by their unique id, so a port can name
 * its node and a link its two ports, provided they appeared earlier in the file. Text of each
 * element is gathered in the shared buffer and applied in endElement to the node or port on top of
 * the stack, or handed to the extension parser.
 */
package com.jalnovel.optical.viking.server.app.topology.base;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import com.jalnovel.common.components.SynchronizedSimpleDateFormat;

/**
 * Reads a configuration file in the format ConfigurationWriter writes. The domain's extension
 * parser creates the configuration, nodes and ports and reads the domain's own elements; they
 * share the stack of open objects and the element text.
 */
public class ConfigurationParser extends DefaultHandler implements TopologyServerResource {
    /**
     * The result of the latest parse; NOT_PARSED is seen only before the first call, as parse sets
     * FAILED at once.
     */
    public enum ParseState {
        NOT_PARSED, PARSED, FAILED
    }

    /**
     * Configuration, node and port objects whose elements are open; the top one decides where
     * element text is stored.
     */
    private final Stack<ExpandableObject> elementStack = new Stack<ExpandableObject>();
    /**
     * Cleared after every start and end tag, so it holds only the text read since the last tag.
     */
    private final StringBuffer elementContent = new StringBuffer(100);
    /**
     * Filled by node elements; a later node with the same id replaces the earlier map entry, but
     * both are added to the configuration.
     */
    private final Map<String, Node> nodes = new HashMap<String, Node>();
    private final Map<String, Port> ports = new HashMap<String, Port>();

    private ParseState parseState = ParseState.NOT_PARSED;
    private String errorText;
    private Configuration configuration;
    private ConfigurationExtentionParser extentionParser;
    private SourceType sourceType;
    /**
     * Held until the y position element of the node arrives, so x must come before y.
     */
    private int xPos;
    /**
     * Held until the longitude element arrives, so latitude must come before longitude.
     */
    private double latitude;

    /**
     * Parses the file; the outcome is read with getParseState, getConfiguration and getErrorText.
     */
    public synchronized void parse(File file, SourceType type) {
        // Starting as FAILED with cleared state means every early return below leaves a failed
        // result, and the same object can be reused for another file.
        parseState = ParseState.FAILED;
        configuration = null;
        extentionParser = null;
        sourceType = type;
        elementStack.clear();
        elementContent.setLength(0);
        nodes.clear();
        ports.clear();
        if (file == null) {
            errorText = format("PATTERN.BAD_PATH", "null");
            return;
        }
        if (!file.canRead()) {
            errorText = format("PATTERN.CANT_READ_PATH", file.getAbsolutePath());
            return;
        }
        try {
            // Any SAXException thrown by the callbacks below aborts parsing and ends up in one of
            // these catch blocks.
            SAXParserFactory.newInstance().newSAXParser().parse(file, this);
        } catch (ParserConfigurationException e) {
            errorText = format("ERROR.NO_PARSER", e.getMessage());
            return;
        } catch (SAXParseException e) {
            // The position is added as line:column, for example 12:5.
            errorText = format("PATTERN.SAX", file.getAbsolutePath(), e.getMessage(),
                    e.getLineNumber() + ":" + e.getColumnNumber());
            return;
        } catch (SAXException e) {
            errorText = format("PATTERN.SAX", file.getAbsolutePath(), e.getMessage(), "");
            return;
        } catch (IOException e) {
            errorText = format("PATTERN.IO_READ", file.getAbsolutePath(), e.getMessage());
            return;
        }
        // A well-formed file whose elements never include the configuration element reaches here
        // without an exception.
        if (configuration == null) {
            errorText = format("PATTERN.SAX", file.getAbsolutePath(), "no configuration element", "");
            return;
        }
        // A configuration just read from file counts as unmodified.
        configuration.setModified(false);
        errorText = null;
        parseState = ParseState.PARSED;
    }

    public synchronized ParseState getParseState() {
        return parseState;
    }

    public synchronized String getErrorText() {
        return errorText;
    }

    public synchronized Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        elementContent.append(ch, start, length);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        String tag = qName.trim();
        // The domain and format version choose the extension parser; an unknown combination stops
        // the parse.
        if (TopologyXMLConstants.EL_CONFIGURATION.equals(tag)) {
            String domain = attributes.getValue(TopologyXMLConstants.AT_DOMAIN);
            extentionParser = TopologyXMLConstants.getExtentionParser(domain,
                    attributes.getValue(TopologyXMLConstants.AT_FORMAT_VERSION), elementStack, elementContent);
            if (extentionParser == null) {
                throw new SAXException(MessageFormat.format("unsupported domain {0}", domain));
            }
            configuration = extentionParser.createConfiguration(sourceType);
            elementStack.push(configuration);
        } else if (extentionParser == null) {
            // Any other element before the configuration element stops the parse.
            throw new SAXException(tag + " outside of " + TopologyXMLConstants.EL_CONFIGURATION);
        } else if (TopologyXMLConstants.EL_NODE.equals(tag)) {
            String id = attributes.getValue(TopologyXMLConstants.AT_UNIQUE_ID);
            Node node = extentionParser.createNode(id);
            nodes.put(id, node);
            // Each node belongs to the configuration at once.
            configuration.addNode(node);
            elementStack.push(node);
        } else if (TopologyXMLConstants.EL_PORT.equals(tag)) {
            String id = attributes.getValue(TopologyXMLConstants.AT_UNIQUE_ID);
            // The port's node attribute must name a node element read earlier.
            Node node = nodes.get(attributes.getValue(TopologyXMLConstants.AT_NODE_ID));
            if (node == null) {
                throw new SAXException("port " + id + " of unknown node");
            }
            Port port = extentionParser.createPort(id, node);
            ports.put(id, port);
            elementStack.push(port);
        } else if (TopologyXMLConstants.EL_LINK.equals(tag)) {
            Port port1 = ports.get(attributes.getValue(TopologyXMLConstants.AT_PORT_1));
            Port port2 = ports.get(attributes.getValue(TopologyXMLConstants.AT_PORT_2));
            if (port1 == null || port2 == null) {
                throw new SAXException("link between unknown ports");
            }
            // A link is stored on both ports, each pointing at the other, and is not pushed on the
            // stack.
            port1.setTwoPointsLink(port2);
            port2.setTwoPointsLink(port1);
        } else {
            // Domain elements go to the extension parser, which uses the same stack and text
            // buffer.
            extentionParser.startElement(uri, localName, qName, attributes);
        }
        // From here the buffer collects the text of the element just opened.
        elementContent.setLength(0);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = qName.trim();
        String text = elementContent.toString().trim();
        // Null once the configuration element has been popped.
        Object top = elementStack.isEmpty() ? null : elementStack.peek();
        Node node = (top instanceof Node) ? (Node) top : null;
        try {
            // These three were pushed in startElement, so closing them pops the matching object.
            if (TopologyXMLConstants.EL_CONFIGURATION.equals(tag) || TopologyXMLConstants.EL_NODE.equals(tag)
                    || TopologyXMLConstants.EL_PORT.equals(tag)) {
                elementStack.pop();
            } else if (TopologyXMLConstants.EL_LAST_UPDATE_TIME.equals(tag)) {
                // A bad date becomes a ParseException, turned into a SAXException below.
                configuration.setLastUpdateTime(
                        new SynchronizedSimpleDateFormat(TopologyXMLConstants.dateFormat).parse(text));
            } else if (TopologyXMLConstants.EL_PORT_NAME.equals(tag) && top instanceof Port) {
                ((Port) top).getDomainExtention().setName(text);
            } else if (node == null) {
                // Outside a node, remaining elements belong to the domain.
                extentionParser.endElement(uri, localName, qName);
            } else if (TopologyXMLConstants.EL_NODE_NAME.equals(tag)) {
                node.getDomainExtention().setName(text);
            } else if (TopologyXMLConstants.EL_GTW_ADDR.equals(tag)) {
                node.setGatewayAddress(text);
            } else if (TopologyXMLConstants.EL_GTW_PORT.equals(tag)) {
                node.setGatewayPort(Integer.parseInt(text));
            } else if (TopologyXMLConstants.EL_GTW_TYPE.equals(tag)) {
                node.setGatewayType(text);
            } else if (TopologyXMLConstants.EL_NODE_TYPE.equals(tag)) {
                node.setNodeType(text);
            } else if (TopologyXMLConstants.EL_X_POS.equals(tag)) {
                xPos = Integer.parseInt(text);
            } else if (TopologyXMLConstants.EL_Y_POS.equals(tag)) {
                // Combines the held x with this y; for x 40 and y 75 the node's layout point is
                // (40, 75).
                node.setLayoutCoordinate(new Point(xPos, Integer.parseInt(text)));
            } else if (TopologyXMLConstants.EL_IS_VISIBLE.equals(tag)) {
                node.setVisible(Boolean.parseBoolean(text));
            } else if (TopologyXMLConstants.EL_LAT.equals(tag)) {
                latitude = Double.parseDouble(text);
            } else if (TopologyXMLConstants.EL_LONG.equals(tag)) {
                // Longitude is the x of the point: longitude 2.35 with held latitude 48.85 gives
                // (2.35, 48.85).
                node.setEarthCoordinate(new Point2D.Double(Double.parseDouble(text), latitude));
            } else if (TopologyXMLConstants.EL_USER_TEXT.equals(tag)) {
                node.setUserText(text);
            } else {
                // Node children not known here go to the extension parser.
                extentionParser.endElement(uri, localName, qName);
            }
        } catch (NumberFormatException e) {
            throw new SAXException(tag + ": " + e.getMessage());
        } catch (ParseException e) {
            throw new SAXException(tag + ": " + e.getMessage());
        }
        elementContent.setLength(0);
    }

    /**
     * Fills the numbered placeholders of the bundle pattern for the key with the arguments in
     * order.
     */
    private static String format(String key, Object... args) {
        return MessageFormat.format(bundle.getStringSafely(key), args);
    }
}
