/*
 * Holds the element and attribute names, the date pattern, the XML declaration and the inline DTD
 * that the topology configuration export and import code share. It also finds domain-specific
 * extension parsers and writers by reflection. A domain string keys a table of two class names,
 * parser first and writer second. Each lookup loads the named class, finds a public constructor
 * with a fixed parameter list and creates an instance. A missing entry, class or constructor, or a
 * failed construction, yields null, so callers must cope with a domain that has no extension. Only
 * the BLSR domain is registered, so every other domain gets null.
 */
package com.jalnovel.optical.viking.server.app.topology.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Stack;

/**
 * 
 * <p>
 * 
 * Collection of XML constants used by topology subsystem. This class helps to
 * maintain consistency between export/import code
 * 
 */
public class TopologyXMLConstants {

    /*
     * XML tags
     */

    public static final String EL_CONFIGURATION = "configuration";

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

    public static final String EL_LINK = "link";

    /*
     * XML attributes
     */

    public static final String AT_FORMAT_VERSION = "format_version";

    public static final String AT_DOMAIN = "domain";

    public static final String AT_UNIQUE_ID = "unique_id";

    public static final String AT_NODE_ID = "node_id";

    public static final String AT_PORT_1 = "port_1";

    public static final String AT_PORT_2 = "port_2";

    /**
     * Date-time pattern in java.text.SimpleDateFormat notation: four-digit year, month and day,
     * then hours on a 24-hour clock, minutes and seconds.
     */
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Declares ISO-8859-1 encoding and standalone="yes"; this fits the DTD array below, which is
     * an internal DOCTYPE subset rather than a reference to an external file.
     */
    public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>";

    /*
     * DTD of the configuration document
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
            "    <!ELEMENT blsr_config_data (ring_name)?>",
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
            "    <!-- apsid is an integer from zero and 15 -->",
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
            "    <!ELEMENT port (port_name)>",
            "    <!ATTLIST port",
            "        unique_id ID    #REQUIRED",
            "        node_id   IDREF #REQUIRED",
            "    >",
            "    <!ELEMENT port_name (#PCDATA)>",
            "",
            "    <!ELEMENT link EMPTY>",
            "    <!ATTLIST link",
            "        port_1 IDREF #REQUIRED",
            "        port_2 IDREF #REQUIRED",
            "    >",
            "",
            "    <!-- element stubs to show possible future use -->",
            "    <!ELEMENT rpr_config_data (#PCDATA)>",
            "    <!ELEMENT rpr_node_data (#PCDATA)>", "]>" };

    /**
     * Maps Domain.toString() of a topology domain to its extension class names, with the parser at
     * PARSER_IDX and the writer at WRITER_IDX; a domain without an entry has no extension.
     */
    private static final Hashtable<String, String[]> extentionsMap = new Hashtable<String, String[]>();

    static {
        // The names are only resolved when a lookup runs, so a misspelled class name shows up as a
        // null result at that point, not when this class loads.
        extentionsMap.put(Domain.BLSR.toString(), new String[] {
                "com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfigurationParser",
                "com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfigurationWriter" });
    }

    /**
     * Slots inside each mapped array; both lookups check the array length before indexing, so a
     * one-element entry would give a parser but no writer.
     */
    private static final int PARSER_IDX = 0;

    private static final int WRITER_IDX = 1;

    /**
     * Returns the DTD one line per element, from the DOCTYPE opening to its closing bracket; the
     * same array instance is handed out each time, not a copy. Its content model fixes the element
     * order: last_update_time, optional domain data, then node, port and link lists. A port's
     * node_id and a link's port_1/port_2 are IDREFs to unique_id values.
     */
    static String[] getDTD() {
        return dtd;
    }

    /**
     * Creates the parser for the domain and hands it the caller's element stack and content
     * buffer, so both sides work on the same parse state; BLSRConfigurationParser stores these
     * references directly. Returns null when the domain is unregistered, when the class or
     * constructor is missing, or when construction throws.
     */
    static ConfigurationExtentionParser getExtentionParser(String domain,
            String formatVersion, Stack<ExpandableObject> elementStack,
            StringBuffer elementContent) {
        ConfigurationExtentionParser parser = null;
        String[] classNames = extentionsMap.get(domain);
        if ((classNames == null) || (classNames.length < (PARSER_IDX + 1))) {
            return parser;
        }
        String parserClassName = classNames[PARSER_IDX];
        // we need to init parser dinamically
        // according to the topology domain
        Class<?>[] parameterTypes = { String.class, Stack.class,
                StringBuffer.class };
        // The mapped class needs a public constructor taking exactly (String, Stack,
        // StringBuffer), the same order as the newInstance arguments below.
        Constructor<?> parserConstructor = getConstructor(parserClassName,
                parameterTypes);
        if (parserConstructor == null) {
            return parser;
        }
        // Reflection failures, including an exception thrown inside the constructor and wrapped in
        // InvocationTargetException, are printed and leave parser null.
        try {
            parser = (ConfigurationExtentionParser) parserConstructor
                    .newInstance(formatVersion, elementStack, elementContent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return parser;
    }

    /**
     * Same lookup as the parser path but for the writer slot; the new writer receives the base
     * ConfigurationWriter, which BLSRConfigurationWriter uses for all of its output.
     */
    static ConfigurationExtentionWriter getExtentionWriter(String domain,
            ConfigurationWriter baseWriter) {
        ConfigurationExtentionWriter writer = null;
        String[] classNames = extentionsMap.get(domain);
        if ((classNames == null) || (classNames.length < (WRITER_IDX + 1))) {
            return writer;
        }
        String writerClassName = classNames[WRITER_IDX];
        // we need to init writer dinamically
        // according to the topology domain
        Class<?>[] parameterTypes = { ConfigurationWriter.class };
        // Needs a public constructor with a single ConfigurationWriter parameter.
        Constructor<?> writerConstructor = getConstructor(writerClassName,
                parameterTypes);
        if (writerConstructor == null) {
            return writer;
        }
        try {
            writer = (ConfigurationExtentionWriter) writerConstructor
                    .newInstance(baseWriter);
            // the class name comes from map; may be something wrong was added
            // in configuration
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            // the mapped class does not implement the writer interface
            e.printStackTrace();
        }
        return writer;
    }

    /**
     * Loads the class by name and returns its public constructor with exactly the given parameter
     * types, or null if either step fails.
     */
    private static Constructor<?> getConstructor(String className,
            Class<?>[] parameterTypes) {
        Class<?> theClass = null;
        Constructor<?> theConstructor = null;
        try {
            // Class.forName also initializes the class, so its static initializers run on the
            // first lookup.
            theClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An absent class counts as no extension and returns null without printing, while a
            // missing constructor below is printed.
            return theConstructor;
        }
        try {
            theConstructor = theClass.getConstructor(parameterTypes);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return theConstructor;
    }

}
