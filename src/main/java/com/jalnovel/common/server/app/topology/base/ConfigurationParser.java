/*
 * Reads a topology configuration file written as XML into a new Configuration, acting as the SAX
 * handler for its own parse call. parse resets the shared state, builds a SAX parser with external
 * entities turned off, and records either PARSED or an error text. startElement creates the
 * configuration, nodes and ports through the domain's extension parser, pushes them on a stack and
 * indexes nodes and ports by id so later ports and links can refer to them. endElement applies the
 * trimmed text of each leaf element to the node or port on top of the stack and pops when a
 * container ends. Every element is also handed to the extension parser, which shares the stack and
 * the text buffer.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.common.components.SynchronizedSimpleDateFormat;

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
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a configuration file, as written by ConfigurationWriter, into a new Configuration. The
 * domain parts of the file are handed to the extension parser of the configuration's domain, which
 * shares the stack of the objects being read and the text of the current element.
 */
public class ConfigurationParser extends DefaultHandler implements TopologyServerResource {

	/**
	 * Each parse starts at FAILED and moves to PARSED only on success, so NOT_PARSED is seen only
	 * before the first parse.
	 */
	public enum ParseState {
		NOT_PARSED, PARSED, FAILED
	}

	private final SynchronizedSimpleDateFormat dateFormat =
			new SynchronizedSimpleDateFormat(TopologyXMLConstants.dateFormat);
	/**
	 * Holds the configuration at the bottom and the open node or port on top; the same stack is
	 * handed to the extension parser.
	 */
	private final Stack<ExpandableObject> elementStack = new Stack<ExpandableObject>();
	/**
	 * Text arrives in chunks through characters, so it is appended here and cleared at each
	 * element start and end.
	 */
	private final StringBuffer elementContent = new StringBuffer(100);
	/**
	 * Filled as elements start, so a port's node and a link's ports must appear earlier in the
	 * file than the element naming them.
	 */
	private final Map<String, Node> nodes = new HashMap<String, Node>();
	private final Map<String, Port> ports = new HashMap<String, Port>();

	private ParseState parseState = ParseState.NOT_PARSED;
	private String errorText = null;
	private Configuration configuration = null;
	private SourceType sourceType;
	private ConfigurationExtentionParser extentionParser = null;
	/**
	 * x and y are held here until the layout position element ends and combines them into one
	 * point.
	 */
	private int xPos;
	private int yPos;
	private double latitude;
	private double longitude;

	/**
	 * Reads the file; getParseState then tells whether it succeeded.
	 */
	public void parse(File path, SourceType type) {
		// Setting FAILED first means every early return below leaves getConfiguration returning
		// null.
		parseState = ParseState.FAILED;
		configuration = null;
		sourceType = type;
		// Clearing the stack and the id maps lets one instance read another file.
		elementStack.clear();
		nodes.clear();
		ports.clear();

		if (path == null || !path.isFile() || !path.canRead()) {
			errorText = format("PATTERN.CANT_READ_PATH", path);
			return;
		}

		SAXParser parser;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are disabled so that reading the file does not fetch other
			// resources that it references.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException | SAXException e) {
			errorText = format("ERROR.NO_PARSER", e.getMessage());
			return;
		}

		try {
			parser.parse(path, this);
			if (configuration == null) {
				throw new SAXException("No configuration element");
			}
			// Building the configuration marked it modified; as read it matches its file.
			configuration.setModified(false);
			parseState = ParseState.PARSED;
			errorText = null;
		} catch (SAXParseException e) {
			errorText = format("PATTERN.SAX", path.getAbsolutePath(), e.getMessage(),
					"line " + e.getLineNumber() + ", column " + e.getColumnNumber());
		} catch (SAXException e) {
			errorText = format("PATTERN.SAX", path.getAbsolutePath(), e.getMessage(), "");
		} catch (IOException e) {
			errorText = format("PATTERN.IO_READ", path.getAbsolutePath(), e.getMessage());
		}
	}

	public ParseState getParseState() {
		return parseState;
	}

	public String getErrorText() {
		return errorText;
	}

	/**
	 * @return the configuration read, or null if the file could not be read
	 */
	public Configuration getConfiguration() {
		// A failed parse may leave a partly built configuration, which is hidden here.
		return parseState == ParseState.PARSED ? configuration : null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		String tag = qName.trim();
		// Clearing here keeps a parent's text from leaking into its first child's text.
		elementContent.setLength(0);

		if (TopologyXMLConstants.EL_CONFIGURATION.equals(tag)) {
			String domain = attributes.getValue(TopologyXMLConstants.AT_DOMAIN);
			// The domain and format version choose the extension parser, which receives the stack
			// and the text buffer so both parsers work on the same objects.
			extentionParser = TopologyXMLConstants.getExtentionParser(domain,
					attributes.getValue(TopologyXMLConstants.AT_FORMAT_VERSION), elementStack, elementContent);
			if (extentionParser == null) {
				throw new SAXException("No parser for the " + domain + " domain");
			}
			configuration = extentionParser.createConfiguration(sourceType);
			elementStack.push(configuration);
		} else if (extentionParser == null) {
			throw new SAXException("The root element is not " + TopologyXMLConstants.EL_CONFIGURATION);
		} else if (TopologyXMLConstants.EL_NODE.equals(tag)) {
			String id = attributes.getValue(TopologyXMLConstants.AT_UNIQUE_ID);
			// The node is added to the configuration and the index, then pushed so its child
			// elements apply to it.
			Node node = extentionParser.createNode(id);
			configuration.addNode(node);
			nodes.put(id, node);
			elementStack.push(node);
		} else if (TopologyXMLConstants.EL_PORT.equals(tag)) {
			String id = attributes.getValue(TopologyXMLConstants.AT_UNIQUE_ID);
			// The owning node is looked up by id; an unknown id ends the parse.
			Port port = extentionParser.createPort(id, getNode(attributes.getValue(TopologyXMLConstants.AT_NODE_ID)));
			ports.put(id, port);
			elementStack.push(port);
		} else if (TopologyXMLConstants.EL_LINK.equals(tag)) {
			Port port1 = getPort(attributes.getValue(TopologyXMLConstants.AT_PORT_1));
			Port port2 = getPort(attributes.getValue(TopologyXMLConstants.AT_PORT_2));
			// A link connects two ports both ways and pushes nothing, so it needs no pop in
			// endElement.
			port1.setTwoPointsLink(port2);
			port2.setTwoPointsLink(port1);
		}

		// Called after the push, so the extension parser sees the new node or port on top of the
		// stack.
		extentionParser.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		elementContent.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = qName.trim();
		// Trimming allows whitespace around values: text such as "  42\n" parses as 42.
		String text = elementContent.toString().trim();

		// Called before the pop below, so the extension parser still sees the ending node or port
		// on top.
		extentionParser.endElement(uri, localName, qName);

		try {
			if (TopologyXMLConstants.EL_LAST_UPDATE_TIME.equals(tag)) {
				configuration.setLastUpdateTime(dateFormat.parse(text));
			} else if (TopologyXMLConstants.EL_NODE_NAME.equals(tag)) {
				// currentNode and currentPort throw unless the top of the stack has the right
				// type, so node data inside a port fails.
				currentNode().getDomainExtention().setName(text);
			} else if (TopologyXMLConstants.EL_GTW_ADDR.equals(tag)) {
				currentNode().setGatewayAddress(text);
			} else if (TopologyXMLConstants.EL_GTW_PORT.equals(tag)) {
				currentNode().setGatewayPort(Integer.parseInt(text));
			} else if (TopologyXMLConstants.EL_GTW_TYPE.equals(tag)) {
				currentNode().setGatewayType(text);
			} else if (TopologyXMLConstants.EL_X_POS.equals(tag)) {
				xPos = Integer.parseInt(text);
			} else if (TopologyXMLConstants.EL_Y_POS.equals(tag)) {
				yPos = Integer.parseInt(text);
			} else if (TopologyXMLConstants.EL_LAYOUT_POSITION.equals(tag)) {
				// For example, x text 10 and y text 20 followed by the end of the layout position
				// give Point(10, 20).
				currentNode().setLayoutCoordinate(new Point(xPos, yPos));
			} else if (TopologyXMLConstants.EL_IS_VISIBLE.equals(tag)) {
				currentNode().setVisible(Boolean.parseBoolean(text));
			} else if (TopologyXMLConstants.EL_LAT.equals(tag)) {
				latitude = Double.parseDouble(text);
			} else if (TopologyXMLConstants.EL_LONG.equals(tag)) {
				longitude = Double.parseDouble(text);
			} else if (TopologyXMLConstants.EL_EARTH_POSITION.equals(tag)) {
				// Point2D holds the longitude in x and the latitude in y.
				currentNode().setEarthCoordinate(new Point2D.Double(longitude, latitude));
			} else if (TopologyXMLConstants.EL_USER_TEXT.equals(tag)) {
				currentNode().setUserText(text);
			} else if (TopologyXMLConstants.EL_PORT_NAME.equals(tag)) {
				currentPort().getDomainExtention().setName(text);
			} else if (TopologyXMLConstants.EL_PORT_ORIENTATION.equals(tag)) {
				currentPort().setOrientation(text);
			} else if (TopologyXMLConstants.EL_CONFIGURATION.equals(tag) || TopologyXMLConstants.EL_NODE.equals(tag)
					|| TopologyXMLConstants.EL_PORT.equals(tag)) {
				// Only these three containers pop, matching the three pushes in startElement.
				elementStack.pop();
			}
		} catch (NumberFormatException e) {
			// Number and date errors become SAXExceptions so parse reports them; they carry no
			// line or column.
			throw new SAXException("Invalid number in " + tag + ": " + text);
		} catch (ParseException e) {
			throw new SAXException("Invalid date in " + tag + ": " + text);
		}
		// Cleared so the enclosing element's end does not see this element's text.
		elementContent.setLength(0);
	}

	private Node currentNode() throws SAXException {
		if (elementStack.isEmpty() || !(elementStack.peek() instanceof Node)) {
			throw new SAXException("Node data outside of a node element");
		}
		return (Node) elementStack.peek();
	}

	private Port currentPort() throws SAXException {
		if (elementStack.isEmpty() || !(elementStack.peek() instanceof Port)) {
			throw new SAXException("Port data outside of a port element");
		}
		return (Port) elementStack.peek();
	}

	private Node getNode(String id) throws SAXException {
		Node node = nodes.get(id);
		if (node == null) {
			throw new SAXException("Unknown node: " + id);
		}
		return node;
	}

	private Port getPort(String id) throws SAXException {
		Port port = ports.get(id);
		if (port == null) {
			throw new SAXException("Unknown port: " + id);
		}
		return port;
	}

	/**
	 * Looks up the message pattern by key and fills its placeholders with the arguments in order.
	 */
	private static String format(String key, Object... args) {
		return MessageFormat.format(bundle.getStringSafely(key), args);
	}
}
