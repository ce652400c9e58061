package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.common.components.SynchronizedSimpleDateFormat;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * This class writes a Configuration to a stream. It may be used as a class or
 * an interface class for configuration extentions.
 * TODO: Revisit for input errors. i.e. null args, incorrect values.
 */
public class ConfigurationWriter implements TopologyServerResource {
    private static final String FORMAT_VERSION = "1.0";
    private static final String indent = "    ";

    // local variables
    private final SynchronizedSimpleDateFormat dateFormater 
            = new SynchronizedSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * This field, dateBuffer and buffer are shared between calls; only write(Configuration,
     * Domain, PrintStream) is synchronized, so the public element writers must not run on other
     * threads while a write is in progress.
     */
    private final FieldPosition fieldPosition = new FieldPosition(0);
    private final StringBuffer dateBuffer = new StringBuffer(50);

    private String errorText = null;
    private File outFile = null;
    private PrintStream outStream = null;
    /**
     * Incremented by writeStartElement and decremented by writeEndElement; every start must be
     * matched by an end for the indentation to stay right.
     */
    private int nestingLevel = 0; // the current nesting level of the current
                                  // element being written
    private StringBuffer buffer = new StringBuffer(100);
    private ConfigurationExtentionWriter extentionWriter = null;



    /**
     * Write a Configuration into the specified Viking XML file.
     * @param configuration Configuration object.
     * @param domain the Configuration domain.
     * @param xmlFile File object to write to.
     * @return true if the Configuration was successfully written, false if not.
     */
    public boolean write(Configuration configuration, Domain domain, File xmlFile) {
        if (configuration == null || domain == null || xmlFile == null) {
            // Writes nothing and leaves the file untouched; the reason can be read through
            // getErrorText.
            errorText = bundle.getStringSafely("ERROR.NULL_ARG");
            return false;
        }

        PrintStream stream = null;
        try {
            // Opening the PrintStream creates or truncates the file before anything is written, so
            // a failed write can leave a partial or empty file behind.
            stream = new PrintStream(xmlFile, "ISO-8859-1");
        } catch (IOException fne) {
            Object[] args = new Object[]{
                xmlFile.getAbsolutePath(),
                fne.getMessage()
            };
            errorText = formatMsg("PATTERN.IO_CREATE", args);
            outFile = null;
            return false;
        }
        // outFile is never assigned here, so the I/O error message from the stream write names
        // "PrintStream" rather than the file path.
        boolean result = write(configuration, domain, stream);
        // Closed after write returns, whether it succeeded or not.
        stream.close();

        outFile = null;
        return result;
    }

    /**
     * Write a Configuration to the specified PrintStream.
     * @param configuration Configuration object.
     * @param domain the Configuration domain.
     * @param stream PrintStream to write to.
     * @return true if the Configuration was successfully written, false if not.
     */
    synchronized public boolean write(Configuration configuration, Domain domain, PrintStream stream) {
        // A null configuration or stream returns false without setting errorText, so getErrorText
        // may still hold the text of an earlier error.
        if (configuration == null || stream == null) {
            return false;
        }

        outStream = stream;
        nestingLevel = 0;
        // Dereferences domain before the null test on the next lines, so a null domain throws
        // NullPointerException here.
        extentionWriter = TopologyXMLConstants.getExtentionWriter(domain.toString(), this);
        if (extentionWriter == null) {
            String domainStr = (domain != null) ? domain.toString() : "null";
            errorText = formatOneArgMsg("PATTERN.NO_EXT_WRITER", domainStr);
            outStream = null;
            return false;
        }
        // The file stream is written in the declared ISO-8859-1 charset.
        outStream.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>");
        writeDTD();
        writeConfiguration(configuration, domain);
        // PrintStream does not throw on write failures; checkError is the only place they are
        // detected, and it runs once after the whole document has been written.
        if (outStream.checkError()) {
            String fileName = (outFile != null) ? outFile.getAbsolutePath() : "PrintStream";
            errorText = formatOneArgMsg("PATTERN.IO_WRITE", fileName);
            outStream = null;
            return false;
        }
        
        outStream = null;
        return true;
    }
    
    /**
     * @return String for the error text for the most recent error which
     *          occurred or null if there was no error.
     */
    public String getErrorText() {
        return errorText;
    }

    /**
     * @return String with the Viking XML file format version.
     */
    public static String getFormatVersion() {
        return FORMAT_VERSION;
    }
    
    /**
     * @return SynchronizedSimpleDateFormat for formating dates.
     */
    public SynchronizedSimpleDateFormat getDateFormater() {
        return dateFormater;
    }

    /**
     * @param errorText String with the error text for the most recent error
     *          which occurred. The specified value can be set to null if the
     *          user prefers.
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
    
    
    //////////////////////////////////////////////////////////////////////////
    //                            XML ELEMENTS
    //////////////////////////////////////////////////////////////////////////
    /**
     * Write an blank line to the output stream of this writer.
     */
    public void writeBlankLine() {
        outStream.println("");
    }
    
    /**
     * Write a simple element to the output stream of this writer.
     * @param name String with the name of the element to write.
     * @param attributes String[][] of attributes whose first [x][0] is the
     *        attribute tag and the second [x][1] is the attribute value.
     * @param content String with this element's content, written as is
     *        between the start and end tags.
     */
    public void writeSimpleElement(String name, String[][] attributes, String content) {
        for (int idx = 0; idx < nestingLevel; idx++) {
            outStream.print(indent);
        }
        outStream.print("<");
        outStream.print(name);

        if (attributes != null && attributes.length > 0) {
            String attrString = formatAttributes(attributes);
            outStream.print(attrString);
        }

        outStream.print(">");
        outStream.print(StringEscapeUtils.escapeXml10(content));
        outStream.print("</");
        outStream.print(name);
        outStream.println(">");
    }

    /**
     * Write an empty element to the output stream of this writer.
     * @param name String with the name of the element to write.
     * @param attributes String[][] of attributes whose first [x][0] is the
     *        attribute tag and the second [x][1] is the attribute value.
     */
    public void writeEmptyElement(String name, String[][] attributes) {
        for (int idx = 0; idx < nestingLevel; idx++) {
            outStream.print(indent);
        }
        outStream.print("<");
        outStream.print(name);

        if (attributes != null && attributes.length > 0) {
            String attrString = formatAttributes(attributes);
            outStream.print(attrString);
        }

        outStream.println("/>");
    }

    /**
     * Write the start of an element to the output stream of this writer.
     * @param name String with the name of the element to write.
     * @param attributes String[][] of attributes whose first [x][0] is the
     *        attribute tag and the second [x][1] is the attribute value.
     */
    public void writeStartElement(String name, String[][] attributes) {
        for (int idx = 0; idx < nestingLevel; idx++) {
            outStream.print(indent);
        }
        outStream.print("<");
        outStream.print(name);

        if (attributes != null && attributes.length > 0) {
            String attrString = formatAttributes(attributes);
            outStream.print(attrString);
        }

        outStream.println(">");
        nestingLevel++;
    }

    /**
     * Write the end of an element to the output stream of this writer.
     * @param name String with the name of the element to write.
     */
    public void writeEndElement(String name) {
        // Decrements before indenting so the end tag lines up with its start tag.
        nestingLevel--;

        for (int idx = 0; idx < nestingLevel; idx++) {
            outStream.print(indent);
        }
        outStream.print("</");
        outStream.print(name);
        outStream.println(">");
    }

    /**
     * Formats the specified String[][] of attributes whose first [x][0] is the
     * attribute tag and the second [x][1] is the attribute value.
     * @param attributes String[][] containing the attributes to be formatted.
     * @return String with all of the attributes formatted in XML format.
     */
    private String formatAttributes(String[][] attributes) {
        // Reuses the shared buffer; the returned String is copied out before the next call clears
        // it.
        buffer.setLength(0);

        if (attributes == null) {
            return buffer.toString();
        }

        int numAttr = attributes.length;
        for (int idx = 0; idx < numAttr; idx++) {
            String[] nameValue = attributes[idx];
            // Entries with fewer than two strings are skipped; entries with more than two use only
            // the first two. Values are written with XML markup characters escaped.
            if (nameValue.length < 2) { // bad attribute
                continue;
            }

            buffer.append(" ");
            buffer.append(nameValue[0]);
            buffer.append("=\"");
            buffer.append(StringEscapeUtils.escapeXml10(nameValue[1]));
            buffer.append("\"");
        }

        return buffer.toString();
    }
    
    
    //////////////////////////////////////////////////////////////////////////
    //                          CONFIGURATION XML
    //////////////////////////////////////////////////////////////////////////
    /**
     * Write the Document Tag Definition (DTD) of the Viking Configuration File.
     */
    private void writeDTD() {
        String[] dtd = TopologyXMLConstants.getDTD();
        for (String line : dtd) {
            outStream.println(line);
        }
    }

    /**
     * Write a single Configuration to the stream.
     * @param configuration Configuration object to write.
     * @param domain the Configuration domain.
     */
    private void writeConfiguration(Configuration configuration, Domain domain) {
        String elementName = "configuration";
        // The first two attributes identify the format version and the domain used to choose the
        // extension writer.
        String[][] attributes = new String[][] {
                { "format_version", FORMAT_VERSION }, { "domain", domain.toString() } };
        writeStartElement(elementName, attributes);

        // /////////////////////////////////////////////////////////////////
        // Start configuration information
        writeLastUpdateTime();
        
        if (extentionWriter != null) {
            extentionWriter.writeExtentionConfigurationData(configuration);
        }

        // /////////////////////////////////////////////////////////////////
        // write all of the nodes and ports
        List<Node> nodes = configuration.getNodes();
        // All nodes are written first and their ports after them in a second pass, so every port
        // element follows the full list of nodes.
        for (Node node : nodes) {
            writeBlankLine();
            writeNode(node);
        }

        for (Node node : nodes) {
            writeBlankLine();
            List<Port> ports = node.getPorts();
            for (Port port : ports) {
                writePort(port);
            }
        }

        // /////////////////////////////////////////////////////////////////
        // write the port/port relationships (links)
        writeBlankLine();
        writeLinks(nodes);

        writeEndElement(elementName);
    }
    
    /**
     * Write the last update time of the Configuration.
     */
    private void writeLastUpdateTime() {
        Date date = new Date();
        // If need to display something that is JavaScript/XML/WML sensitive,
        // could use date.getTime() instead.
        dateBuffer.setLength(0);
        // Uses the current time at writing, not any time stored in the configuration.
        dateFormater.format(date, dateBuffer, fieldPosition);

        writeSimpleElement("last_update_time", null, dateBuffer.toString());
    }

    /**
     * Write a Node to the stream.
     * @param node Node to write.
     */
    private void writeNode(Node node) {
        // Skips a null node, but writePort and writeLinks still call getPorts on every entry of
        // the list, so a null node fails there.
        if (node == null) return;

        String elementName = "node";
        String[][] attributes = new String[][] { { "unique_id", node.getUniqueId() } };
        writeStartElement(elementName, attributes);

        writeNodeName(node);
        
        if (extentionWriter != null) {
            extentionWriter.writeExtentionNodeData(node);
        }
        writeLoginData(node);
        writeLayoutData(node);
        writeGisData(node);
        writeUserText(node);

        writeEndElement(elementName);
    }
    
    /**
     * Write the Name of the Node.
     * @param node Node to access name information.
     */
    private void writeNodeName(Node node) {
        if (node == null) return;

        String name = node.getName();
        if (name == null || name.length() == 0) {
            return;
        }

        writeSimpleElement("node_name", null, name);
    }
    
    /**
     * Write the Log in data of the Node.
     * @param node Node to access login information.
     */
    private void writeLoginData(Node node) {
        if (node == null) return;

        String gtwAddr = node.getGatewayAddress();
        int gtwPort = node.getGatewayPort();
        String gtwType = node.getGatewayType();
        String nodeType = node.getNodeType();

        // if all of the log in data values are not set, then do not write this
        // structure
        if ((gtwAddr == null || gtwAddr.length() == 0) && gtwPort == -1 &&
           (gtwType == null || gtwType.length() == 0) &&
           (nodeType == null || nodeType.length() == 0)) {
            return;
        }

        String elementName = "login_data";
        writeStartElement(elementName, null);

        writeGtwAddr(gtwAddr);
        writeGtwPort(gtwPort);
        writeGtwType(gtwType);
        writeNodeType(nodeType);

        writeEndElement(elementName);
    }

    /**
     * Write the Gateway Address of the Node.
     * @param addr String with the Gateway Address of the Node.
     */
    private void writeGtwAddr(String addr) {
        if (addr == null || addr.length() == 0) return;

        writeSimpleElement("gtw_addr", null, addr);
    }

    /**
     * Write the Gateway Port of the Node.
     * @param port int with the Gateway Port of the Node.
     */
    private void writeGtwPort(int port) {
        if (port == -1) return;

        String portStr = Integer.toString(port);
        writeSimpleElement("gtw_port", null, portStr);
    }
    
    /**
     * Write the Gateway Type of the Node.
     * @param type String with the Gateway Type of the Node.
     */
    private void writeGtwType(String type) {
        if (type == null || type.length() == 0) return;

        writeSimpleElement("gtw_type", null, type);
    }
    
    /**
     * Write the Node Type of the Node.
     * @param type String with the Node Type of the Node.
     */
    private void writeNodeType(String type) {
        if (type == null || type.length() == 0) return;

        writeSimpleElement("node_type", null, type);
    }
    
    /**
     * Write the Layout Data of the Node.
     * @param node Node to access layout information.
     */
    private void writeLayoutData(Node node) {
        if (node == null) return;

        Point coord = node.getLayoutCoordinate();
        boolean isVisible = node.isVisible();

        // if all of the layout data values are not set, then do not write this
        // structure
        if (coord == null && isVisible) {
            return;
        }
        
        String elementName = "layout_data";
        writeStartElement(elementName, null);

        writeLayoutPosition(coord);
        writeIsVisible(isVisible);

        writeEndElement(elementName);
    }
    
    /**
     * Write the Layout Position of the Node.
     * @param coord Point with the coordinates of the Layout Position.
     */
    private void writeLayoutPosition(Point coord) {
        if (coord == null) return;

        String elementName = "layout_position";
        writeStartElement(elementName, null);

        writeXPos(coord.x);
        writeYPos(coord.y);

        writeEndElement(elementName);
    }
    
    /**
     * Write the x position of the Node in the Layout coordinates.
     * @param position int with the x position of the Node.
     */
    private void writeXPos(int position) {
        String posStr = Integer.toString(position);
        writeSimpleElement("x_pos", null, posStr);
    }
    
    /**
     * Write the y position of the Node in the Layout coordinates.
     * @param position int with the y position of the Node.
     */
    private void writeYPos(int position) {
        String posStr = Integer.toString(position);
        writeSimpleElement("y_pos", null, posStr);
    }
    
    /**
     * Write the visibility status of the Node.
     * @param isVisible boolean whether and if this Node is visible.
     */
    private void writeIsVisible(boolean isVisible) {
        writeSimpleElement("is_visible", null, Boolean.toString(isVisible));
    }

    /**
     * Write the Map Data of the Node.
     * @param node Node to access map information.
     */
    private void writeGisData(Node node) {
        if (node == null) return;
        
        Point2D.Double latLong = node.getEarthCoordinate();
        // if all of the map data values are not set, then do not write this
        // structure
        if (latLong == null) {
            return;
        }
        
        String elementName = "gis_data";
        writeStartElement(elementName, null);

        writeEarthPosition(latLong);

        writeEndElement(elementName);
    }
    
    /**
     * Write the Earth Position of the Node.
     * @param latLong Point2D.Double with the coordinates of the Earth Position.
     */
    private void writeEarthPosition(Point2D.Double latLong) {
        if (latLong == null) return;

        String elementName = "earth_position";
        writeStartElement(elementName, null);

        // Point2D x holds the longitude and y the latitude; lat is written before long.
        writeLatitude(latLong.y);
        writeLongitude(latLong.x);

        writeEndElement(elementName);
    }
    
    /**
     * Write the longitude for the Node.
     * @param longitude double for the longitude of this Node's Earth Position.
     */
    private void writeLongitude(double longitude) {
        String coord = Double.toString(longitude);
        writeSimpleElement("long", null, coord);
    }

    /**
     * Write the latitude for the Node.
     * @param latitude double for the latitude of this Node's Earth Position.
     */
    private void writeLatitude(double latitude) {
        String coord = Double.toString(latitude);
        writeSimpleElement("lat", null, coord);
    }

    /**
     * Write the User Text of the Node.
     * @param node Node to access user text.
     */
    private void writeUserText(Node node) {
        if (node == null) return;

        String userText = node.getUserText();
        if (userText == null || userText.length() == 0) {
            return;
        }
        writeSimpleElement("user_text", null, userText);
    }
    
    /**
     * Write the Port to the stream.
     * @param port Port to write.
     */
    private void writePort(Port port) {
        if (port == null) return;
        
        String elementName = "port";
        String[][] attributes = new String[][] {
                { "unique_id", port.getUniqueId() }, { "node_id", port.getNode().getUniqueId() } };
        writeStartElement(elementName, attributes);

        writePortName(port);

        writeEndElement(elementName);
    }

    /**
     * Write the Port Name of the Port.
     * @param port Port to access name information.
     */
    private void writePortName(Port port) {
        if (port == null) return;

        String name = port.getDisplayString();
        if (name == null || name.length() == 0) {
            return;
        }
        writeSimpleElement("port_name", null, name);
    }
    
    /**
     * Write the Links among the Ports.
     * @param nodes List with the Nodes whose Links are to be written.
     */
    @SuppressWarnings("unchecked")
    private void writeLinks(List<Node> nodes) {
        @SuppressWarnings("rawtypes")
        Hashtable<String, Vector<String>> links = new Hashtable<String, Vector<String>>(47);
        for (Node node : nodes) {
            List<Port> ports = node.getPorts();
            for (Port port : ports) {
                if (port == null) {
                    continue;
                }

                // Only the first remote port of each port is turned into a link.
                Port remotePort = port.getFirstRemotePort();
                if (remotePort == null) {
                    continue;
                }

                @SuppressWarnings("rawtypes") 
                Vector<String> rUniqueIdList = links.get(port.getUniqueId());
                boolean isPortKey = (rUniqueIdList != null);

                // A link is treated as undirected: the pair is skipped if it is already stored
                // from either end, so each A-B link is written once.
                if (isPortKey && rUniqueIdList.contains(remotePort.getUniqueId())) {
                    // this link was stored, and since we assume All-To-Anys,
                    // do nothing with this pair
                    continue;
                }

                @SuppressWarnings("rawtypes") 
                Vector<String> uniqueIdList = links.get(remotePort.getUniqueId());
                boolean isRPortKey = (uniqueIdList != null);

                if (isRPortKey && uniqueIdList.contains(port.getUniqueId())) {
                    // this link was stored, and since we assume All-To-Anys,
                    // do nothing with this pair
                    continue;
                }

                // The new list is normally stored under the local port; the other branches only
                // run when that port is already a key.
                if (!isPortKey) {
                    @SuppressWarnings("rawtypes") 
                    Vector<String> newList = new Vector<String>(1);
                    newList.add(remotePort.getUniqueId());
                    links.put(port.getUniqueId(), newList);
                } else if (!isRPortKey) {
                    @SuppressWarnings("rawtypes") 
                    Vector<String> newList = new Vector<String>(1);
                    newList.add(port.getUniqueId());
                    links.put(remotePort.getUniqueId(), newList);
                    System.err.println(getClass().getName()
                            + "\n    Unexpected condition: port is a known key; port = " + port
                            + ", remotePort = " + remotePort);
                } else {
                    // if we get here, it means that both the port and
                    // its remote port are already mapped as keys. This
                    // probably means that the originally opened configuration
                    // mapped both ends of a link as keys. There should not be
                    // a problem with adding both keys again, so we will let
                    // it pass
                    Vector<String> newList = links.get(port.getUniqueId());
                    if (newList != null) {
                        newList.add(remotePort.getUniqueId());
                    }
                    System.err.println(getClass().getName()
                            + "\n    Unexpected condition: both ports are known keys; port = "
                            + port + ", remotePort = " + remotePort);
                }
            }
        }

        Set<Map.Entry<String, Vector<String>>> entries = links.entrySet();
        for (Map.Entry<String, Vector<String>> entry : entries) {
            String aPortUniqueId = entry.getKey();
            Vector<String> remotePortUniqueIds = entry.getValue();

            // Writes one link element for each stored (key, remote) pair.
            for (String otherPortUniqueId : remotePortUniqueIds) {
                String[][] attributes = new String[][] {
                    { "port_1", aPortUniqueId }, { "port_2", otherPortUniqueId } };
                writeEmptyElement("link", attributes);
            }
        }

    }
    
    
    //////////////////////////////////////////////////////////////////////////
    //                          UTILTITY  METHODS
    //////////////////////////////////////////////////////////////////////////
    /**
     *  Formats the specified message key using its corresponding resource 
     *  string from bundle object, and the specified argument.
     *  @param key String with the key for the message to format.
     *  @param arg Object with the argument value.
     *  @return String with the formatted text.
     */
    private String formatOneArgMsg(String key, Object arg) {
        Object[] args = new Object[]{ arg };
        return formatMsg(key, args);
    }

    /**
     *  Formats the specified message key using its corresponding resource 
     *  string from bundle object, and the specified argument array.
     *  @param key String with the key for the message to format.
     *  @param args Object[] with the arguments to be applied to the message.
     *  @return String with the formatted text.
     */
    private String formatMsg(String key, Object[] args) {
        String pattern = bundle.getStringSafely(key);
        try {
            MessageFormat template = new MessageFormat(pattern);
            return template.format(args);
        } catch (IllegalArgumentException iae) {
            return (pattern != null ? pattern : "")
                     + (pattern != null && args != null ? ":\n" : "")
                     + (args != null ? printArray(args) : "");
        }
    }

    /**
     *  Prints each array value on a new line to the String returned.
     *  @param args Object[] to print to a String, each item on a new line.
     *  @return String with the values in the array.
     */
    private String printArray(Object[] args) {
        if (args == null) {
            return "";
        }
        StringBuffer mthBuffer = new StringBuffer(100);
        if (args.length > 0) {
            // Throws NullPointerException on a null element in args.
            mthBuffer.append(args[0].toString());
        }
        for (int idx = 1; idx < args.length; idx++) {
            mthBuffer.append("\n");
            mthBuffer.append(args[idx].toString());
        }
        return mthBuffer.toString();
    }
}
