/*
 * Holds the element names, attribute names, date pattern, XML declaration and inline DTD for the
 * topology configuration XML, plus a reflective factory for per-domain extension parsers and
 * writers. A domain string is looked up in extentionsMap to get class names, getConstructor loads
 * a class by name and finds a public constructor with the given parameter types, and the two
 * factory methods call it. Every failure along that path ends in a null result instead of an
 * exception.
 */
package com.jalnovel.common.server.app.topology.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Stack;

/**
 *
 * This class defines XML tags and other constants used by equipment topology xml configuration file.
 *
 *
 */
public class TopologyXMLConstants {
	//Basic elements
	public static final String EL_CONFIGURATION = "configuration";
		/**
		 * The indentation of these constants follows the nesting in the DTD below: for example,
		 * gtw_addr sits inside login_data, which sits inside node, which sits inside
		 * configuration.
		 */
		public static final String EL_LAST_UPDATE_TIME = "last_update_time";
		public static final String EL_NODE = "node";
			public static final String EL_NODE_NAME = "node_name";
			public static final String EL_LOGIN_DATA = "login_data";
					public static final String EL_GTW_ADDR = "gtw_addr";
					public static final String EL_GTW_PORT = "gtw_port";
					public static final String EL_GTW_TYPE = "gtw_type";
					public static final String EL_NODE_TYPE = "node_type";
			public static final String EL_LAYOUT_DATA = "layout_data";
					public static final String EL_LAYOUT_POSITION = "layout_position";
							public static final String EL_X_POS = "x_pos";
							public static final String EL_Y_POS = "y_pos";
					public static final String EL_IS_VISIBLE = "is_visible";
			public static final String EL_GIS_DATA = "gis_data";
					public static final String EL_EARTH_POSITION = "earth_position";
							public static final String EL_LAT = "lat";
							public static final String EL_LONG = "long";
			public static final String EL_USER_TEXT = "user_text";
		public static final String EL_PORT = "port";
			public static final String EL_PORT_NAME = "port_name";
			public static final String EL_PORT_ORIENTATION = "port_orientation";
		public static final String EL_LINK = "link";

	//Basic attributes
	public static final String AT_FORMAT_VERSION = "format_version";
	/**
	 * The DTD limits this attribute to BLSR or RPR and requires both it and format_version on the
	 * root element.
	 */
	public static final String AT_DOMAIN = "domain";
	/**
	 * unique_id is declared as an ID on both node and port; node_id on a port refers to a node's
	 * unique_id, and port_1 and port_2 on a link refer to port unique_ids.
	 */
	public static final String AT_UNIQUE_ID = "unique_id";
	public static final String AT_NODE_ID = "node_id";
	public static final String AT_PORT_1 = "port_1";
	public static final String AT_PORT_2 = "port_2";

	/**
	 * The pattern letters follow SimpleDateFormat; HH is the 24-hour clock, so 2:05 pm becomes
	 * 14:05:00.
	 */
	public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * standalone="yes" matches the DOCTYPE in dtd, which carries its own element declarations
	 * rather than pointing to an external DTD.
	 */
	public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>";
	/**
	 * Each string is one DTD line without a line terminator; blsr_config_data, ring_type, apsid
	 * and the rpr_* elements appear only here, not as constants.
	 */
	private static final String[] dtd = {
		"<!DOCTYPE configuration [",
		"    <!ELEMENT configuration ",
		"        (last_update_time,",
		"         (blsr_config_data | rpr_config_data)?,",
		"         node*,",
		"         port*,",
		"         link*",
		"        )",
		"    >",
		"    <!ATTLIST configuration",
		"        format_version NMTOKEN    #REQUIRED",
		"        domain         (BLSR|RPR) #REQUIRED",
		"    >",
		"    <!ELEMENT last_update_time (#PCDATA)>",
		"    <!ELEMENT blsr_config_data (ring_type?,ring_name?)>",
		"    <!ELEMENT ring_type (#PCDATA)>",
		"    <!ELEMENT ring_name (#PCDATA)>",
		"",
		"    <!ELEMENT node ",
		"        (node_name,",
		"         (blsr_node_data|rpr_node_data)?,",
		"         login_data?,",
		"         layout_data?,",
		"         gis_data?,",
		"         user_text?",
		"        )",
		"    >",
		"    <!ATTLIST node",
		"        unique_id ID #REQUIRED",
		"    >",
		"",
		"    <!ELEMENT node_name (#PCDATA)>",
		"",
		"    <!ELEMENT blsr_node_data (apsid)?>",
		"    <!-- apsid is an integer from zero and 15 for 4F BLSR -->",
		"    <!-- for 2FBLSR, it ranges from zero and 23 -->",
		"    <!ELEMENT apsid (#PCDATA)> ",
		"",
		"    <!ELEMENT login_data (gtw_addr?, gtw_port?, gtw_type?, node_type?)>",
		"    <!ELEMENT gtw_addr  (#PCDATA)>",
		"    <!ELEMENT gtw_port  (#PCDATA)>",
		"    <!ELEMENT gtw_type  (#PCDATA)>",
		"    <!ELEMENT node_type (#PCDATA)>",
		"",
		"    <!ELEMENT layout_data (layout_position?,is_visible?)>",
		"    <!ELEMENT layout_position (x_pos,y_pos)>",
		"    <!ELEMENT x_pos (#PCDATA)>",
		"    <!ELEMENT y_pos (#PCDATA)>",
		"    <!ELEMENT is_visible (#PCDATA)>",
		"",
		"    <!ELEMENT gis_data (earth_position?)>",
		"    <!ELEMENT earth_position (lat,long)>",
		"    <!ELEMENT lat (#PCDATA)>",
		"    <!ELEMENT long (#PCDATA)>",
		"",
		"    <!ELEMENT user_text (#PCDATA)>",
		"",
		"    <!ELEMENT port (port_name, port_orientation)>",
		"    <!ATTLIST port",
		"        unique_id ID    #REQUIRED",
		"        node_id   IDREF #REQUIRED",
		"    >",
		"    <!ELEMENT port_name (#PCDATA)>",
		"    <!ELEMENT port_orientation (#PCDATA)>",
		"",
		"    <!ELEMENT link EMPTY>",
		"    <!ATTLIST link",
		"        port_1 IDREF #REQUIRED",
		"        port_2 IDREF #REQUIRED",
		"    >",
		"",
		"    <!-- element stubs to show possible future use -->",
		"    <!ELEMENT rpr_config_data (#PCDATA)>",
		"    <!ELEMENT rpr_node_data (#PCDATA)>",
		"]>"
	};

	/**
	 * Maps a domain name to the class names of its extension parser
	 * (at PARSER_IDX) and extension writer (at WRITER_IDX).
	 */
	private static final Hashtable<String, String[]> extentionsMap = new Hashtable<String, String[]>();
	/**
	 * Positions within each String[] value of extentionsMap.
	 */
	private static final int PARSER_IDX = 0;
	private static final int WRITER_IDX = 1;

	static {
		// BLSR is the only domain registered, so a lookup for any other string, such as "RPR",
		// finds nothing and both factories return null; callers must pass exactly
		// Domain.BLSR.toString().
		extentionsMap.put(Domain.BLSR.toString(), new String[] {
			"com.jalnovel.common.server.app.topology.blsr.BLSRConfigurationParser",
			"com.jalnovel.common.server.app.topology.blsr.BLSRConfigurationWriter"});
	}

	/**
	 * Returns the same static array on every call rather than a copy.
	 */
	static String[] getDTD() {
		return TopologyXMLConstants.dtd;
	}

	/**
	 * Returns null when the domain is unknown, the class cannot be loaded, no matching public
	 * constructor exists, or construction throws.
	 */
	static ConfigurationExtentionParser getExtentionParser(
		final String domain,
		final String formatVersion,
		final Stack<ExpandableObject> elementStack,
		final StringBuffer elementContent)
	{
		ConfigurationExtentionParser parser = null;

		final String classNames[] = extentionsMap.get(domain);
		// The length check guards the read of index 0 below.
		if (classNames == null || classNames.length < 1) return parser;

		final String parserClassName = classNames[PARSER_IDX];
		// getConstructor needs these exact parameter types, so the extension class must declare a
		// public constructor taking (String, Stack, StringBuffer). A constructor taking, say, List
		// instead of Stack would not match.
		final Class<?> parameterTypes[] = new Class<?>[] { String.class, Stack.class, StringBuffer.class };
		final Constructor<?> parserConstructor = getConstructor(parserClassName, parameterTypes);

		if (parserConstructor == null) return parser;

		try {
			// A ClassCastException from this cast is not in the catch list here, so it propagates
			// to the caller.
			parser = (ConfigurationExtentionParser)parserConstructor.newInstance(formatVersion, elementStack, elementContent);
		}
		catch (IllegalArgumentException e) {
			// Each reflective failure is printed and swallowed, leaving parser null; an
			// InvocationTargetException wraps whatever the constructor itself threw.
			e.printStackTrace();
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return parser;
	}

	/**
	 * Works like getExtentionParser, but needs a public constructor taking exactly one
	 * ConfigurationWriter, which receives baseWriter.
	 */
	static ConfigurationExtentionWriter getExtentionWriter(
		final String domain,
		final ConfigurationWriter baseWriter)
	{
		ConfigurationExtentionWriter writer = null;

		final String classNames[] = extentionsMap.get(domain);
		// The writer sits at index 1, so an entry holding only a parser name yields a null writer
		// while its parser still loads.
		if (classNames == null || classNames.length < 2) return writer;

		final String writerClassName = classNames[WRITER_IDX];
		final Class<?> parameterTypes[] = new Class<?>[] { ConfigurationWriter.class };
		final Constructor<?> writerConstructor = getConstructor(writerClassName, parameterTypes);
		if (writerConstructor == null) return writer;

		try {
			// ClassCastException is caught below, so a loaded class that is not a
			// ConfigurationExtentionWriter also yields null.
			writer = (ConfigurationExtentionWriter)writerConstructor.newInstance(baseWriter);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		catch (ClassCastException e) {
			e.printStackTrace();
		}

		return writer;
	}

	/**
	 * Returns null when the class is absent or has no matching public constructor.
	 */
	private static Constructor<?> getConstructor(
		final String className,
		final Class<?>[] parameterTypes)
	{
		Class<?> theClass = null;
		Constructor<?> theConstructor = null;

		try {
			// Class.forName initializes the class, so its static initializers run on the first
			// lookup.
			theClass = Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing class returns null without printing anything, so a domain whose extension
			// classes are absent quietly gets no extension.
			return theConstructor;
		}

		try {
			// Class.getConstructor finds only public constructors whose parameter types match
			// exactly.
			theConstructor = theClass.getConstructor(parameterTypes);
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return theConstructor;
	}
}
