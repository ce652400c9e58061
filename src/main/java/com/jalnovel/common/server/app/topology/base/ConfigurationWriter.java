/*
 * Writes a Configuration as XML to a file or PrintStream. write sets up the stream and nesting
 * level, looks up a domain extension writer, then emits the header, the DTD lines and one
 * configuration element holding a timestamp, extension data, nodes, ports and links. The extension
 * writer gets this object and calls back the public write*Element methods, which indent by the
 * shared nesting level and print to the current stream. Failure shows as a false result, with a
 * localized message from getErrorText.
 */
package com.jalnovel.common.server.app.topology.base;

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

public class ConfigurationWriter implements TopologyServerResource {
	private static final String FORMAT_VERSION = "1.0";
	private static final String indent = "    ";
	private static final String EMPTY_STR = "";

	/**
	 * Formats the last_update_time value, and getDateFormater hands it to callers.
	 */
	private final SynchronizedSimpleDateFormat dateFormater =
							new SynchronizedSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final FieldPosition fieldPosition = new FieldPosition(0);
	private final StringBuffer dateBuffer = new StringBuffer(50);

	private String errorText = null;
	private File outFile = null;
	private PrintStream outStream = null;
	/**
	 * Count of start elements not yet closed; each level adds one four-space indent before a line.
	 */
	private int nestingLevel = 0;
	/**
	 * Reused by formatAttributes; each call resets it, so the returned string must be used before
	 * the next call.
	 */
	private StringBuffer buffer = new StringBuffer(100);
	private ConfigurationExtentionWriter extentionWriter = null;

	public ConfigurationWriter() {
		super();
	}

	/**
	 * Opens the file as ISO-8859-1, delegates to the stream overload and closes the stream
	 * afterwards; outFile lets a write error name the file.
	 */
	public boolean write(Configuration conf, Domain domain, File file) {
		if(conf == null || domain == null || file == null) {
			errorText = bundle.getStringSafely("ERROR.NULL_ARG");
			return false;
		}

		PrintStream stream = null;
		outFile = file;

		try {
			// Both a missing or unwritable file and an unsupported encoding arrive here as
			// IOException subclasses.
			stream = new PrintStream(file, "ISO-8859-1");
		} catch(IOException e) {
			Object[] args = new Object[] { file.getAbsolutePath(), e.getMessage() };
			errorText = formatMsg("PATTERN.IO_CREATE", args);
			outFile = null;

			return false;
		}

		// The stream is closed whether or not the write succeeded.
		boolean result = write(conf, domain, stream);

		stream.close();
		outFile = null;

		return result;
	}

	/**
	 * Synchronized because every element method shares outStream, nestingLevel and the buffers. A
	 * null configuration or stream returns false without setting an error text.
	 */
	public synchronized boolean write(Configuration conf, Domain domain, PrintStream stream) {
		if(conf == null || stream == null) {
			return false;
		}

		outStream = stream;
		nestingLevel = 0;
		// The extension writer is chosen by the domain's name and is given this writer, so it can
		// write its own elements into the same stream.
		extentionWriter = TopologyXMLConstants.getExtentionWriter(
				domain.toString(), this);

		if(extentionWriter == null) {
			errorText = formatOneArgMsg("PATTERN.NO_EXT_WRITER",
					domain != null ? domain.toString() : "null");

			outStream = null;

			return false;
		}

		// The header declares ISO-8859-1; names, user text and attribute values are written
		// with XML markup characters escaped.
		outStream.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>");

		writeDTD();
		writeConfiguration(conf, domain);

		// PrintStream does not throw on write errors; checkError flushes and reports whether any
		// write failed, so I/O problems surface only here.
		if(outStream.checkError()) {
			errorText = formatOneArgMsg("PATTERN.IO_WRITE",
					outFile != null ? outFile.getAbsolutePath() : "PrintStream");

			outStream = null;

			return false;
		}

		// Clearing the stream means the element methods can only be used while a write call is
		// running.
		outStream = null;

		return true;
	}

	public String getErrorText() {
		return this.errorText;
	}

	public static String getFormatVersion() {
		return FORMAT_VERSION;
	}

	public SynchronizedSimpleDateFormat getDateFormater() {
		return dateFormater;
	}

	/**
	 * May be called from a ConfigurationExtentionWriter object to set an
	 * error message in case of failure.
	 */
	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public void writeBlankLine() {
		outStream.println(EMPTY_STR);
	}

	/**
	 * Content and attribute values are written with XML markup characters escaped.
	 */
	public void writeSimpleElement(String name, String[][] attributes, String content) {
		for(int idx = 0; idx < nestingLevel; ++idx) {
			outStream.print(indent);
		}

		outStream.print('<');
		outStream.print(name);

		if(attributes != null && attributes.length > 0) {
			String attrString = formatAttributes(attributes);
			outStream.print(attrString);
		}

		outStream.print('>');
		outStream.print(StringEscapeUtils.escapeXml10(content));
		outStream.print('<');
		outStream.print('/');
		outStream.print(name);
		outStream.println('>');
	}

	public void writeEmptyElement(String name, String[][] attributes) {
		for(int idx = 0; idx < nestingLevel; ++idx) {
			outStream.print(indent);
		}

		outStream.print('<');
		outStream.print(name);

		if(attributes != null && attributes.length > 0) {
			String attrString = formatAttributes(attributes);
			outStream.print(attrString);
		}

		outStream.print('/');
		outStream.println('>');
	}

	/**
	 * Every call must be matched by writeEndElement with the same name, or later indentation and
	 * nesting go wrong.
	 */
	public void writeStartElement(String name, String[][] attributes) {
		for(int idx = 0; idx < nestingLevel; ++idx) {
			outStream.print(indent);
		}

		outStream.print('<');
		outStream.print(name);

		if(attributes != null && attributes.length > 0) {
			String attrString = formatAttributes(attributes);
			outStream.print(attrString);
		}

		outStream.println('>');

		++nestingLevel;
	}

	public void writeEndElement(String name) {
		// The level is lowered before indenting so the closing tag lines up with its start tag.
		--nestingLevel;

		for(int idx = 0; idx < nestingLevel; ++idx) {
			outStream.print(indent);
		}

		outStream.print('<');
		outStream.print('/');
		outStream.print(name);
		outStream.println('>');
	}

	/**
	 * Each row gives a name and a value; rows with fewer than two entries are skipped and extra
	 * entries are ignored. {{"unique_id","a<b"}} gives ` unique_id="a&lt;b"`, so only the value is
	 * escaped.
	 */
	private String formatAttributes(String[][] attributes) {
		buffer.setLength(0);

		if(attributes == null) {
			return buffer.toString();
		}

		// Multi-dimensional arrays in java are not true 2 dimensional arrays.
		int numAttr = attributes.length;

		for(int idx = 0; idx < numAttr; ++idx) {
			String[] nameValue = attributes[idx];

			if(nameValue.length < 2) {
				continue;
			}

			buffer.append(' ');
			buffer.append(nameValue[0]);
			buffer.append('=');
			buffer.append('\"');
			buffer.append(StringEscapeUtils.escapeXml10(nameValue[1]));
			buffer.append('\"');
		}

		return buffer.toString();
	}

	private void writeDTD() {
		String[] dtd = TopologyXMLConstants.getDTD();	

		for(String line : dtd) {
			outStream.println(line);
		}
	}

	/**
	 * All node elements come first, then all ports grouped by node, then the links. This puts
	 * every port after the nodes and every link after the ports it names.
	 */
	private void writeConfiguration(Configuration configuration, Domain domain) {
		String elementName = "configuration";
		String[][] attributes = { {"format_version", FORMAT_VERSION },
					  {"domain", domain.toString() }
					};

		writeStartElement(elementName, attributes);

		writeLastUpdateTime();

		if(extentionWriter != null) {
			extentionWriter.writeExtentionConfigurationData(configuration);
		}

		List<Node> nodes = configuration.getNodes();

		for(Node node : nodes) {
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

		writeBlankLine();
		writeLinks(nodes);

		writeEndElement(elementName);
	}

	private void writeLastUpdateTime() {
		Date date = new Date();

		// The format() method requires an output buffer; a shared buffer
		// is reused instead of allocating a new one for each export.
		// Reset the buffer first:
		dateBuffer.setLength(0);
		dateFormater.format(date, dateBuffer, fieldPosition);

		writeSimpleElement("last_update_time",
				(String[][]) null, dateBuffer.toString());
	}

	/**
	 * Child order is name, extension data, login, layout, GIS and user text; the optional sections
	 * leave nothing out of place when empty.
	 */
	private void writeNode(Node node) {
		if(node == null) {
			return;
		}

		String elementName = "node";
		String[][] attributes = { {"unique_id", node.getUniqueId() } };

		writeStartElement(elementName, attributes);

		writeNodeName(node);

		if(extentionWriter != null) {
			extentionWriter.writeExtentionNodeData(node);
		}

		writeLoginData(node);
		writeLayoutData(node);
		writeGisData(node);
		writeUserText(node);

		writeEndElement(elementName);
	}

	private void writeNodeName(Node node) {
		if(node == null) {
			return;
		}

		String name = node.getName();

		if(name == null || name.length() == 0) {
			name = EMPTY_STR;
		}

		writeSimpleElement("node_name",  (String[][]) null, name);
	}

	private void writeLoginData(Node node) {
		if(node == null) {
			return;
		}

		String gtwAddr = node.getGatewayAddress();
		int gtwPort = node.getGatewayPort();
		String gtwType = node.getGatewayType();
		String nodeType = node.getNodeType();

		// login_data is left out only when all four values are undefined; otherwise each empty
		// value just omits its own child element.
		boolean loginInfoUndefined = (gtwAddr == null || gtwAddr.length() == 0)
						&& gtwPort == -1
						&& (gtwType == null || gtwType.length() == 0)
						&& (nodeType == null || nodeType.length() == 0);

		if(loginInfoUndefined) {
			return;
		}

		String elementName = "login_data";

		writeStartElement(elementName,  (String[][]) null);

		writeGtwAddr(gtwAddr);
		writeGtwPort(gtwPort);
		writeGtwType(gtwType);
		writeNodeType(nodeType);

		writeEndElement(elementName);
	}

	private void writeGtwAddr(String addr) {
		if(addr == null || addr.length() == 0) {
			return;
		}

		writeSimpleElement("gtw_addr", (String[][]) null, addr);
	}

	private void writeGtwPort(int port) {
		// -1 marks an undefined port; the element is omitted.
		if(port == -1) {
			return;
		}

		String portStr = Integer.toString(port);

		writeSimpleElement("gtw_port", (String[][]) null, portStr);
	}

	private void writeGtwType(String type) {
		if(type == null || type.length() == 0) {
			return;
		}

		writeSimpleElement("gtw_type", (String[][]) null, type);
	}

	private void writeNodeType(String type) {
		if(type == null || type.length() == 0) {
			return;
		}

		writeSimpleElement("node_type", (String[][]) null, type);
	}

	private void writeLayoutData(Node node) {
		if(node == null) {
			return;
		}

		Point coord = node.getLayoutCoordinate();
		boolean isVisible = node.isVisible();

		// Value 'true' represents the typical configuration.
		// The value 'true' is assumed when not otherwise specified.
		if(coord == null && isVisible) {
			return;
		}

		String elementName = "layout_data";

		writeStartElement(elementName,  (String[][]) null);

		writeLayoutPosition(coord);
		writeIsVisible(isVisible);

		writeEndElement(elementName);
	}

	private void writeLayoutPosition(Point coord) {
		if(coord == null) {
			return;
		}

		String elementName = "layout_position";

		writeStartElement(elementName, (String[][]) null);

		writeXPos(coord.x);
		writeYPos(coord.y);

		writeEndElement(elementName);
	}

	private void writeXPos(int position) {
		String posStr = Integer.toString(position);

		writeSimpleElement("x_pos", (String[][]) null, posStr);
	}

	private void writeYPos(int position) {
		String posStr = Integer.toString(position);

		writeSimpleElement("y_pos", (String[][]) null, posStr);
	}

	private void writeIsVisible(boolean isVisible) {
		writeSimpleElement("is_visible",
				(String[][]) null, Boolean.toString(isVisible));
	}

	private void writeGisData(Node node) {
		if(node == null) {
			return;
		}

		// x holds the longitude and y the latitude; latitude is written first.
		Point2D.Double latLong = node.getEarthCoordinate();

		if(latLong == null) {
			return;
		}

		String elementName = "gis_data";

		writeStartElement(elementName, (String[][]) null);

		writeEarthPosition(latLong);

		writeEndElement(elementName);
	}

	private void writeEarthPosition(Point2D.Double latLong) {
		if(latLong == null) {
			return;
		}

		String elementName = "earth_position";

		writeStartElement(elementName, (String[][]) null);

		writeLatitude(latLong.y);
		writeLongitude(latLong.x);

		writeEndElement(elementName);
	}

	private void writeLongitude(double longitude) {
		String coord = Double.toString(longitude);

		writeSimpleElement("long", (String[][]) null, coord);
	}

	private void writeLatitude(double latitude) {
		String coord = Double.toString(latitude);

		writeSimpleElement("lat", (String[][]) null, coord);
	}

	private void writeUserText(Node node) {
		if(node == null) {
			return;
		}

		String userText = node.getUserText();

		if(userText == null || userText.length() == 0) {
			return;
		}

		writeSimpleElement("user_text", (String[][]) null, userText);
	}

	/**
	 * node_id comes from the port's owning node, so the port must have one.
	 */
	private void writePort(Port port) {
		if(port == null) {
			return;
		}

		String elementName = "port";
		String[][] attributes = { {"unique_id", port.getUniqueId() },
					  {"node_id", port.getNode().getUniqueId() }
					};

		writeStartElement(elementName, attributes);

		writePortName(port);
		writePortOrientation(port);

		writeEndElement(elementName);
	}

	private void writePortName(Port port) {
		if(port == null) {
			return;
		}

		String name = port.getDisplayString();

		if(name == null || name.length() == 0) {
			name = EMPTY_STR;
		}

		writeSimpleElement("port_name",  (String[][]) null, name);
	}

	private void writePortOrientation(Port port) {
		if(port == null) {
			return;
		}

		String orientation = port.getOrientation();

		if(orientation == null || orientation.length() == 0) {
			return;
		}

		writeSimpleElement("port_orientation",  (String[][]) null, orientation);
	}

	/**
	 * Records each link under one port's id and skips a link already recorded under either end.
	 * Only the first remote port of each port is considered. Example: visiting A with remote B
	 * stores A:[B]; visiting B with remote A then finds B in A's list and skips it, so one link
	 * element is written.
	 */
	private void writeLinks(List<Node> nodes) {
		// A map is used to avoid writing each link twice:
		Hashtable<String, Vector<String>> links = new Hashtable<String, Vector<String>>(47);

		for(Node node : nodes) {
			List<Port> ports = node.getPorts();

			for(Port port : ports) {
				if(port == null) {
					continue;
				}

				Port remotePort = port.getFirstRemotePort();

				if(remotePort == null) {
					continue;
				}

				Vector<String> rUniqueIdList = links.get(port.getUniqueId());
				boolean isPortKey = rUniqueIdList != null;

				// If the link has already been written, don't write it again:
				if(isPortKey && rUniqueIdList.contains(remotePort.getUniqueId())) {
					continue;
				}

				Vector<String> uniqueIdList = links.get(remotePort.getUniqueId());
				boolean isRPortKey = uniqueIdList != null;

				// If the link has already been added, don't add it again:
				if(isRPortKey && uniqueIdList.contains(port.getUniqueId())) {
					continue;
				}

				if(!isPortKey) {
					Vector<String> newList = new Vector<String>(1);
					newList.add(remotePort.getUniqueId());

					links.put(port.getUniqueId(), newList);
				} else if(!isRPortKey) {
					Vector<String> newList = new Vector<String>(1);
					newList.add(port.getUniqueId());

					links.put(remotePort.getUniqueId(), newList);

					// Internal assertion:
					System.err.println(
						getClass().getName()
						+ "\n    Unexpected condition: port is a known key; port = "
						+ port + ", remotePort = " + remotePort);
				} else {
					Vector<String> newList = links.get(port.getUniqueId());
					if(newList != null) {
						newList.add(remotePort.getUniqueId());
					}

					// Internal assertion:
					System.err.println(
						getClass().getName()
						+ "\n    Unexpected condition: both ports are known keys; port = "
						+ port + ", remotePort = " + remotePort);
				}
			}
		}

		// Hashtable iteration order is unspecified, so link elements need not follow node or port
		// order.
		Set<Map.Entry<String, Vector<String>>> entries = links.entrySet();

		for(Map.Entry<String, Vector<String>> entry : entries) {
			String aPortUniqueId = entry.getKey();
			Vector<String> remotePortUniqueIds = entry.getValue();

			for(String otherPortUniqueId : remotePortUniqueIds) {
				String[][] attributes = { {"port_1", aPortUniqueId },
							  {"port_2", otherPortUniqueId }
							};

				writeEmptyElement("link", attributes);
			}
		}
	}

	private String formatOneArgMsg(String key, Object arg) {
		Object[] args = new Object[] { arg };

		return formatMsg(key, args);
	}

	/**
	 * Looks up the pattern from the shared bundle and fills it with the arguments. If
	 * MessageFormat rejects the pattern, the result is the raw pattern, then ":" and a line break,
	 * then each argument on its own line.
	 */
	private String formatMsg(String key, Object[] args) {
		String pattern = bundle.getStringSafely(key);

		try {
			MessageFormat template = new MessageFormat(pattern);

			return template.format(args);
		} catch(IllegalArgumentException e) {
			// Ultimate fallback value:
			return (pattern != null ? pattern : EMPTY_STR)
					 + (pattern != null && args != null ? ":\n" : EMPTY_STR)
					 + (args != null ? printArray(args) : EMPTY_STR);
		}
	}

	/**
	 * Joins the arguments' toString values with line breaks and no trailing separator.
	 */
	private String printArray(Object[] args) {
		if(args == null) {
			return EMPTY_STR;
		}

		StringBuffer mthBuffer = new StringBuffer(100);

		if(args.length > 0) {
			mthBuffer.append(args[0].toString());
		}

		for(int idx = 1; idx < args.length; ++idx) {
			mthBuffer.append('\n');
			mthBuffer.append(args[idx].toString());
		}

		return mthBuffer.toString();
	}
}
