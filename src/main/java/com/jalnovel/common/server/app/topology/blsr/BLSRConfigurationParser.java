/*
 * Handles BLSR elements during SAX parsing of a configuration. startElement and endElement
 * dispatch on the trimmed qualified name. Start handlers clear the shared text buffer, and end
 * handlers read the trimmed text and apply it to the object at the top of the shared element
 * stack. APSID and node type go to a Node, while ring type and ring name go to a Configuration.
 * The create methods build BLSR extension objects and return their base objects, so parsed objects
 * carry BLSR extensions.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionParser;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.ExpandableObject;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceType;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the BLSR specific elements of a configuration.
 */
public class BLSRConfigurationParser implements ConfigurationExtentionParser {

    private static final Domain         domain = Domain.BLSR;

    private final String                formatVersion;
    /**
     * Supplied by the constructor's caller and shared with it; end handlers only peek at the top
     * entry.
     */
    private final Stack<ExpandableObject> elementStack;
    /**
     * Shared text buffer; this class only clears it and reads from it.
     */
    private final StringBuffer          elementContent;

    /**
     * Constructor.
     * @param version Format version.
     * @param elemStack Stack used during the element construction process.
     * @param elemContent String buffer used for element content.
     */
    public BLSRConfigurationParser(String version,
                                   Stack<ExpandableObject> elemStack,
                                   StringBuffer elemContent) {

        formatVersion = version;
        elementStack = elemStack;
        elementContent = elemContent;
    }

    /*
     *  (non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.ConfigurationExtentionParser#getDomain()
     */
    @Override
    public Domain getDomain() {
        return domain;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.ConfigurationExtentionParser
     *          #startElement(String, String, String, Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        // Names are trimmed before matching; any tag not listed here, including blsr_config_data's
        // children not named below, is ignored.
        String elementTag = qName.trim();

        if ("blsr_config_data".equals(elementTag)) {
            startBlsrConfigData(attributes);
        }
        else if ("ring_type".equals(elementTag)) {
            startRingType(attributes);
        }
        else if ("ring_name".equals(elementTag)) {
            startRingName(attributes);
        }
        else if ("node_type".equals(elementTag)) {
            startNodeType(attributes);
        }
        else if ("apsid".equals(elementTag)) {
            startApsid(attributes);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.ConfigurationExtentionParser
     *          #endElement(String, String, String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        String elementTag = qName.trim();

        if ("blsr_config_data".equals(elementTag)) {
            endBlsrConfigData();
        }
        else if ("node_type".equals(elementTag)) {
            endNodeType();
        }
        else if ("ring_type".equals(elementTag)) {
            endRingType();
        }
        else if ("ring_name".equals(elementTag)) {
            endRingName();
        }
        else if ("apsid".equals(elementTag)) {
            endApsid();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.
     * ConfigurationExtentionParser#createConfiguration()
     */
    @Override
    public Configuration createConfiguration(SourceType type) {
        // Building the BLSRConfiguration wires its Configuration to it as extension; only the base
        // object goes back to the caller.
        BLSRConfiguration blsrConf = new BLSRConfiguration(type);

        return blsrConf.getConfiguration();
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.
     * ConfigurationExtentionParser#createNode()
     */
    @Override
    public Node createNode(String id) {
        // The BLSRNode is reached later through the returned Node's domain extension, as endApsid
        // does.
        BLSRNode blsrNode = new BLSRNode(id);

        return blsrNode.getNode();
    }

    /*(non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.ConfigurationExtentionParser#createPort()
     */
    @Override
    public Port createPort(String id, Node node) {
        // Returns the base Port attached to the BLSRPort created here.
        BLSRPort port = new BLSRPort(id,node);
        return port.getPort();
    }

    private void startBlsrConfigData(Attributes attributes) {
    }

    private void startApsid(Attributes attributes) {
        // Clearing at the start tag keeps text from earlier elements out of the APSID value.
        elementContent.setLength(0);
    }

    private void startNodeType(Attributes attributes) {
        elementContent.setLength(0);
    }

    /**
     * Open element for ring type.
     * @param attributes Element attributes.
     */
    private void startRingType(Attributes attributes) {
        elementContent.setLength(0);
    }

    /**
     * Open element for ring name.
     * @param attributes Element attributes.
     */
    private void startRingName(Attributes attributes) {
        elementContent.setLength(0);
    }

    /**
     * End process for BLSR configuration data element.
     */
    private void endBlsrConfigData() {
    }

    /*
     * End process for Apsid.
     */
    private void endApsid() {

        // The APSID is applied only when a Node is on top of the stack; otherwise the element is
        // ignored and the buffer is left as it is.
        if (elementStack.size() == 0
            || !(elementStack.peek() instanceof Node)) {
            return;
        }

        NodeExtentionInterface extObj = ((Node) elementStack.peek()).getDomainExtention();
        if (!(extObj instanceof BLSRNode)) {
            return;
        }

        BLSRNode ext = (BLSRNode)extObj;
        String apsidStr = elementContent.toString().trim();

        // " 12 " is trimmed and sets APSID 12, while a non-numeric value such as "x" leaves the
        // node's previous APSID unchanged.
        try {
            int apsid = Integer.parseInt(apsidStr);
            ext.setAPSID(apsid);
        }
        catch (NumberFormatException e) {
            // keep the current APSID
        }

        elementContent.setLength(0);

    }

    /*
     * End process for node type.
     */
    private void endNodeType() {

        if (elementStack.size() == 0
            || !(elementStack.peek() instanceof Node)) {
            return;
        }

        String nodeType = elementContent.toString().trim();
        ((Node) elementStack.peek()).setNodeType(nodeType);
        elementContent.setLength(0);
    }

    /**
     * End process for ring type.
     */
    private void endRingType() {
        if (elementStack.size() == 0
            || !(elementStack.peek() instanceof Configuration)) {
            return;
        }

        ConfigurationExtentionInterface extObj = ((Configuration)elementStack.peek())
                .getDomainExtention();

        if (!(extObj instanceof BLSRConfiguration)) {
            return;
        }

        BLSRConfiguration ext = (BLSRConfiguration)extObj;
        String ringType = elementContent.toString().trim();
        // setRingType may update only the extension's field, for "Local file" sources. Setting the
        // Configuration directly afterwards makes both values agree after parsing.
        ext.setRingType(ringType);
        ext.getConfiguration().setRingType(ringType);
        elementContent.setLength(0);
    }

    /**
     * End process for ring name.
     */
    private void endRingName() {
        if (elementStack.size() == 0
            || !(elementStack.peek() instanceof Configuration)) {
            return;
        }

        ConfigurationExtentionInterface extObj = ((Configuration)elementStack.peek())
                .getDomainExtention();
        if (!(extObj instanceof BLSRConfiguration)) {
            return;
        }

        BLSRConfiguration ext = (BLSRConfiguration)extObj;
        String ringName = elementContent.toString().trim();
        // Goes through setRingName, so parsing a name that differs from the current "" marks the
        // configuration modified; for example, "R1" sets the flag.
        ext.setRingName(ringName);
        elementContent.setLength(0);
    }

}
