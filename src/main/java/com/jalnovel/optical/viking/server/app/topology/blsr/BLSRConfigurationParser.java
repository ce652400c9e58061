/*
 * Handles the BLSR-specific XML elements ring_name and apsid during a SAX parse, and supplies
 * factories that wrap base objects in BLSR extensions. It shares the element stack and text buffer
 * whose references TopologyXMLConstants.getExtentionParser passes in at construction. Each of
 * these start tags clears the shared buffer. The matching end tag reads the trimmed text and
 * applies it to the object on top of the stack: a Configuration for ring_name, a Node for apsid.
 * If the stack is empty or has another type on top, the value is dropped.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionParser;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.ExpandableObject;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * <p>
 * 
 * BLSR specific XML parser.
 * 
 */
public class BLSRConfigurationParser implements ConfigurationExtentionParser {

    private static final Domain domain = Domain.BLSR;

    private final String formatVersion;

    private final Stack<ExpandableObject> elementStack;

    private final StringBuffer elementContent;

    public BLSRConfigurationParser(String version,
            Stack<ExpandableObject> elemStack, StringBuffer elemContent) {
        formatVersion = version;
        elementStack = elemStack;
        elementContent = elemContent;
    }

    @Override
    public Domain getDomain() {
        return domain;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        // Matches on the trimmed qualified name; any other element name is left alone.
        String elementTag = qName.trim();
        if ("ring_name".equals(elementTag)) {
            startRingName(attributes);
        } else if ("apsid".equals(elementTag)) {
            startApsid(attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        String elementTag = qName.trim();
        if ("ring_name".equals(elementTag)) {
            endRingName();
        } else if ("apsid".equals(elementTag)) {
            endApsid();
        }
    }

    /**
     * Each factory builds the BLSR extension first and returns its base object, so
     * getDomainExtention on the result yields the BLSR extension that endRingName, endApsid and
     * BLSRConfiguration check for.
     */
    @Override
    public Configuration createConfiguration(SourceType type) {
        BLSRConfiguration blsrConf = new BLSRConfiguration(type);
        return blsrConf.getConfiguration();
    }

    @Override
    public Node createNode(String id) {
        BLSRNode blsrNode = new BLSRNode(id);
        return blsrNode.getNode();
    }

    @Override
    public Port createPort(String id, Node node) {
        BLSRPort port = new BLSRPort(id, node);
        return port.getPort();
    }

    private void startApsid(Attributes attributes) {
        elementContent.setLength(0);
    }

    private void startRingName(Attributes attributes) {
        elementContent.setLength(0);
    }

    private void endApsid() {
        // Early returns leave the buffer untouched; the next start tag clears it again.
        if (elementStack.size() == 0) {
            return;
        }
        if (!(elementStack.peek() instanceof Node)) {
            return;
        }
        Node node = (Node) elementStack.peek();
        NodeExtentionInterface extObj = node.getDomainExtention();
        if (!(extObj instanceof BLSRNode)) {
            return;
        }
        BLSRNode ext = (BLSRNode) extObj;
        // Text " 7 " sets APSID 7; non-numeric text leaves the node's previous APSID unchanged.
        String apsidStr = elementContent.toString().trim();
        try {
            int apsid = Integer.parseInt(apsidStr);
            ext.setAPSID(apsid);
        } catch (NumberFormatException nfe) {
            // an invalid APSID is ignored
        }
        elementContent.setLength(0);
    }

    private void endRingName() {
        if (elementStack.size() == 0) {
            return;
        }
        if (!(elementStack.peek() instanceof Configuration)) {
            return;
        }
        Configuration configuration = (Configuration) elementStack.peek();
        ConfigurationExtentionInterface extObj = configuration
                .getDomainExtention();
        if (!(extObj instanceof BLSRConfiguration)) {
            return;
        }
        BLSRConfiguration ext = (BLSRConfiguration) extObj;
        String ringName = elementContent.toString().trim();
        ext.setRingName(ringName);
        elementContent.setLength(0);
    }

}
