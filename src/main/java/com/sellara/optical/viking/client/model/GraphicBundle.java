package com.sellara.optical.viking.client.model;

import com.sellara.optical.viking.client.model.common.CGraphic;
import com.sellara.optical.viking.client.model.common.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.CGraphicShelf;
import com.sellara.optical.viking.client.model.common.CGraphicSubShelf;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.List;

/**
 * This class acts as a lookup mechanism into the specific graphic.properties
 * file (which depending on what locale is being set). A Bundle is represented
 * by its prefix, which could be either PEC, GLOBAL or FAMILY. The format for
 * getting information from the graphic bundle can be practically the same
 * format. <b>PEC</b> : {PEC} = Primary key in the table
 * 
 * <pre>
 * {PEC}.CARDINFO : List of 2 strings i.e. {PEC},{FAMILY}<br>
 * {PEC}.PORTS : List of 1 or more strings i.e. list of port names<br>
 * 
 * {PEC}.OBJECTNAME.PROPERTY: String value pertaining to that particular {OBJECT_NAME.PROPERTY}
 * 
 * </pre>
 * <b>FAMILY</b> : {FAMILY} = Secondary key for family of hardware (robust
 * attributes) defined only for those {PECS} which do not have an entry in the
 * table above.
 * 
 * <pre>
 * {FAMILY}.CARDINFO : List of 2 strings i.e. {PEC},{FAMILY}
 * {FAMILY}.PORTS    : List of 1 or more strings i.e. list of port names
 * 
 * *If object and property specified:
 * {FAMILY}.OBJECTNAME.PROPERTY : String value for that particular {OBJECT_NAME.PROPERTY}
 * </pre>
 * 
 * <b>GLOBAL</b> : All the rest that are not specified by the above prefixes
 * fall under this category and have their respective key prefix removed.
 * 
 * <pre>
 * GLOBAL_OBJECTNAME.PROPERTY : String value for the particular global {OBJECT_NAME.PROPERTY}
 * </pre>
 * <b>LED</b> : Led names are not defined in the table below but are defined with the following format.
 * 
 * <pre>
 * {PREFIX_FAMILY}.{LED_NAME}.LED_HEIGHT_RATIO
 * {PREFIX_FAMILY}.{LED_NAME}.LED_WIDTH_RATIO
 * {PREFIX_FAMILY}.{LED_NAME}.LED_POSITION_X_RATIO
 * {PREFIX_FAMILY}.{LED_NAME}.LED_POSITION_Y_RATIO
 * {PREFIX_FAMILY}.{LED_NAME}.LED_SHAPE
 * {PREFIX_FAMILY}.{LED_NAME}.LED_SHAPE.TRIANGLE
 * {PREFIX_FAMILY}.{LED_NAME}.LED_SHAPE.CIRCLE.HEIGHT_RATIO
 * {PREFIX_FAMILY}.{LED_NAME}.LED_SHAPE.CIRCLE.WIDTH_RATIO
 * {PREFIX_FAMILY}.{LED_NAME}.LED_SHAPE.SHAPE
 * </pre>
 */
public class GraphicBundle {
    /** Constant for COMMA_DELIMITER */
    public static final char COMMA_DELIMITER = ',';

    /**
     * These suffixes are appended after a dot to a PEC or backplane PEC to form a bundle key, for
     * example "P.CARDINFO".
     */
    public static final String CARD_INFO_KEY = "CARDINFO"; /*
                                                            * * also viewed as {PEC} in this class
                                                            */
    public static final String SHELF_INFO_KEY = "SHELFINFO"; /*
                                                              * * also viewed as {PEC} in this class
                                                              */
    public static final String SHELF_SUPPORTED_PANEL = "SUPPORTED_PANEL"; /*
                                                                           * * also viewed as {PEC} in
                                                                           * this class
                                                                           */
    public static final String PORTS_KEY = "PORTS"; // Return value of list of strings
    public static final String LEDS_KEY = "LEDS";

    // Properties file keys (could be group of keys used for parsing)
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_32_6500 = "SLOT_32_6500";
    /**
     * Support for 14 SLOT Optical chassis
     */
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500 = "SLOT_14_6500";
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500_ELECTRICAL = "SLOT_14_6500_ELECTRICAL";
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_8_6500 = "SLOT_8_6500";
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500 = "SLOT_7_6500";
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500_TYPE2 = "SLOT_7_6500_TYPE2";
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500 = "SLOT_2_6500";
    public static final String PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500_TYPE2 = "SLOT_2_6500_TYPE2";
    public static final String PROPERTIES_STRING_SHELF_TYPE_CPL = "CPL";

    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_FAN_PANEL = "FAN_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_ACCESS_PANEL = "ACCESS_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_NUMBER_PANEL = "NUMBER_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_CARD_PANEL = "CARD_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_FIBER_MGMT_PANEL = "FIBER_MGMT_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_PWR_PANEL = "PWR_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_IO_PANEL = "IO_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_PASSIVE_PANEL = "PASSIVE_PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_TYPE_PANEL = "PANEL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_COMPONENTS = "PANEL_COMPONENTS";

    public static final String PROPERTIES_STRING_SHELF_PANEL_DIRECTION = "DIRECTION";
    public static final String PROPERTIES_STRING_SHELF_PANEL_DIRECTION_LEFT_TO_RIGHT = "LEFT_TO_RIGHT";
    public static final String PROPERTIES_STRING_SHELF_PANEL_DIRECTION_TOP_TO_BOTTOM = "TOP_TO_BOTTOM";

    // Orientation of the panel (vertical or horizontal)
    public static final String PROPERTIES_STRING_SHELF_PANEL_ORIENTATION = "ORIENTATION";
    /**
     * These orientation values are the same strings as the card orientation constants below, so a
     * single property value can be read either way.
     */
    public static final String PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_VERTICAL = "VERTICAL";
    public static final String PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_HORIZONTAL = "HORIZONTAL";

    // CARD KEYS
    public static final String PROPERTIES_STRING_CARD_IMAGE = "IMAGE";
    public static final String PROPERTIES_STRING_HEIGHT = "HEIGHT";
    public static final String PROPERTIES_STRING_WIDTH = "WIDTH";
    public static final String PROPERTIES_STRING_POSITION_X = "POSITION_X";
    public static final String PROPERTIES_STRING_POSITION_Y = "POSITION_Y";
    public static final String PROPERTIES_STRING_SLOTTYPE = "SLOTTYPE";

    public static final String PROPERTIES_STRING_SLOTTYPE_SINGLE = "SINGLE";
    public static final String PROPERTIES_STRING_SLOTTYPE_DOUBLE = "DOUBLE";
    public static final String PROPERTIES_STRING_SLOTTYPE_TRIPLE = "TRIPLE";
    public static final String PROPERTIES_STRING_SLOTTYPE_QUAD = "QUAD";

    public static final String PROPERTIES_STRING_SUPPORTED_ORIENTATION = "SUPPORTED_ORIENTATION";
    public static final String PROPERTIES_STRING_ORIENTATION_HORIZONTAL = "HORIZONTAL";
    public static final String PROPERTIES_STRING_ORIENTATION_VERTICAL = "VERTICAL";

    // Subhelf Actions Mapping
    public static final String PROPERTIES_STRING_ACTIONS = "ACTIONS";
    public static final String PROPERTIES_STRING_ACTION_SHOW_ALARMS = "SHOW_ALARMS";
    public static final String PROPERTIES_STRING_ACTION_SHOW_INVENTORY = "SHOW_INVENTORY";
    public static final String PROPERTIES_STRING_ACTION_RUN_LAMP_TEST = "RUN_LAMP_TEST";
    public static final String PROPERTIES_STRING_ACTION_RESTART_CARD = "RESTART_CARD";
    public static final String PROPERTIES_STRING_ACTION_SHOW_E_AND_F_APP = "SHOW_E_AND_F_APP";
    public static final String PROPERTIES_STRING_ACTION_ADD_EQPT = "ADD_EQPT";
    public static final String PROPERTIES_STRING_ACTION_ADD_PLUG = "ADD_PLUG";
    public static final String PROPERTIES_STRING_ACTION_SHOW_FACILITIES = "SHOW_FACILITIES";
    public static final String PROPERTIES_STRING_ACTION_PRIMARY_STATE = "PRIMARY_STATE";
    public static final String PROPERTIES_STRING_ACTION_SLV_TEST = "SLV_TEST";
    public static final String PROPERTIES_STRING_ACTION_SHOW_PM_GRAPH = "SHOW_PM_GRAPH";
    public static final String PROPERTIES_STRING_ACTION_SHOW_PM_COUNTS = "SHOW_PM_COUNTS";

    public static final String PROPERTIES_STRING_PORT_HEIGHT_RATIO = "PORT_HEIGHT_RATIO";
    public static final String PROPERTIES_STRING_PORT_WIDTH_RATIO = "PORT_WIDTH_RATIO";
    public static final String PROPERTIES_STRING_PORT_POSITION_X_RATIO = "PORT_POSITION_X_RATIO";
    public static final String PROPERTIES_STRING_PORT_POSITION_Y_RATIO = "PORT_POSITION_Y_RATIO";
    public static final String PROPERTIES_STRING_PORT_NAME = "PORT_NAME";
    
    public static final String PROPERTIES_STRING_PORTTYPE = "PORTTYPE";
    public static final String PROPERTIES_STRING_PORTTYPE_SFP = "SFP";
    public static final String PROPERTIES_STRING_PORTTYPE_XFP = "XFP";
    public static final String PROPERTIES_STRING_PORTTYPE_CFP = "CFP";
    public static final String PROPERTIES_STRING_PORTTYPE_FIXED = "FIXED";    
    public static final String PROPERTIES_STRING_PORTTYPE_USB = "USB";
    public static final String PROPERTIES_STRING_PORTTYPE_RJ45 = "RJ45";
    /**
     * Both "RJ45" and "RJ-45" spellings are defined as port types.
     */
    public static final String PROPERTIES_STRING_PORTTYPE_RJ_45 = "RJ-45";
    public static final String PROPERTIES_STRING_PORTTYPE_SERIAL = "SERIAL";
    /**
     * "SERIAL" and "RS-232" are defined as separate port type strings.
     */
    public static final String PROPERTIES_STRING_PORTTYPE_RS_232 = "RS-232";
    public static final String PROPERTIES_STRING_PORTTYPE_RIBBON = "RIBBON";
    
    public static final String PROPERTIES_STRING_PORTTYPE_PHOTONIC = "PHOTONIC";
    public static final String PROPERTIES_STRING_PORTTYPE_PHOTONIC_WSC = "PHOTONIC_WSC";
    public static final String PROPERTIES_STRING_PORTTYPE_PHOTONIC_TILT = "PHOTONIC_TILT";

    public static final String PROPERTIES_STRING_LED_HEIGHT_RATIO = "LED_HEIGHT_RATIO";
    public static final String PROPERTIES_STRING_LED_WIDTH_RATIO = "LED_WIDTH_RATIO";
    public static final String PROPERTIES_STRING_LED_POSITION_X_RATIO = "LED_POSITION_X_RATIO";
    public static final String PROPERTIES_STRING_LED_POSITION_Y_RATIO = "LED_POSITION_Y_RATIO";
    public static final String PROPERTIES_STRING_LED_SHAPE = "LED_SHAPE";
    public static final String PROPERTIES_STRING_LED_SHAPE_CIRCLE = "CIRCLE";
    public static final String PROPERTIES_STRING_LED_SHAPE_CIRCLE_RADIUS_RATIO = "RADIUS_RATIO";
    public static final String PROPERTIES_STRING_LED_SHAPE_TRIANGLE = "TRIANGLE";
    public static final String PROPERTIES_STRING_LED_SHAPE_RECTANGLE = "RECTANGLE";
    public static final String PROPERTIES_STRING_LED_SHAPE_DIAMOND = "DIAMOND";
    public static final String PROPERTIES_STRING_LED_SHAPE_SHAPE = "SHAPE";
    
    /**
     * Default width and height of a RJ45 port, in pixels.
     */
    public static final double PORTTYPE_RJ45_DEFAULT_WIDTH = 16; // pixels
    /**
     * Pixel defaults for an RJ45 port, 16 wide by 11 high.
     */
    public static final double PORTTYPE_RJ45_DEFAULT_HEIGHT = 11; // pixels
    

    /**
     * Default width and height of an XFP port, in pixels.
     */
    public static final double PORTTYPE_XFP_DEFAULT_WIDTH = 11; // pixels
    /**
     * An XFP port is taller than it is wide, 11 by 18 pixels, the reverse of the RJ45 shape.
     */
    public static final double PORTTYPE_XFP_DEFAULT_HEIGHT = 18; // pixels
    // Bundle containing all graphic configuration.
    protected final ResourceAdapter bundle;
    
    /**
     * Constructor that takes a bundle name and initializes a ResourceAdapter
     *
     * @param bundleName
     *            - name of the resource bundle file.
     */
    public GraphicBundle(String bundleName) {
        // The bundle is resolved through this class's own class loader, so the properties file
        // must be visible to that loader.
        bundle = new ResourceAdapter(bundleName,
                GraphicBundle.class.getClassLoader());
    }


    /**
     * Returns a String object for the specified key, key must be fully
     * qualified with case statements.
     * 
     * @param key
     *            - key string that points to a unique value.
     * @return String value associated with Key.
     */
    public String getValue(String key) {
        // Unlike getValues and keyExists, this does not catch lookup failures, so an exception
        // from the bundle reaches the caller.
        return this.bundle.getString(key);
    }
    
    /**
     * Returns a List<String> object for the specified key, key must be fully
     * qualified with case statements. 
     * 
     * @param key
     *            - key string that points to unique values.
     * @return comma separated values associated with Key, or an empty list if
     *         the lookup fails.
     */
    public List<String> getValues(String key) {
        try {
            // Values are split on commas. Any exception from the lookup or the split is logged and
            // turned into an empty list, so callers cannot tell a missing key from a malformed
            // one.
            return StringParser.split(this.bundle.getString(key), COMMA_DELIMITER, true);
        } catch (Exception x) {
            Log.error("Failed to lookup key in bundle: " + key, x);
            return new ArrayList<>();
        }
    }


    /**
     * Check if the key exists in the bundle
     *
     * @param key
     *            - key string name
     * @return <code>true</code> if exists, <code>false</code> if it doesn't.
     */
    public boolean keyExists(String key) {
        try {
            // Any exception from the lookup counts as an absent key, so this never throws and is
            // used to guard the fallbacks before getValues is called.
            return this.bundle.getString(key) != null;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * This method returns the prefix family for a PEC.
     *
     * @param pec
     *            - pec from graphic data object
     * @return String family prefix, or an empty string if none is defined.
     */
    public String getPrefixFamily(String pec) {
        List<String> objectList = null;
        // A PEC without its own CARDINFO entry falls back to the bare CARDINFO key, so every card
        // without an entry shares that one default family.
        if (keyExists(pec + "." + CARD_INFO_KEY)) {
            objectList = getValues(pec + "." + CARD_INFO_KEY);
        } else {
            objectList = getValues(CARD_INFO_KEY);
        }
        // CARDINFO must hold exactly two comma separated values, PEC then family, and the family
        // is the second. For example "P1,F1" yields "F1". Any other count yields an empty string,
        // which makes later keys begin with the bare PEC or a leading dot.
        return objectList != null && objectList.size() == 2 ? objectList.get(1) : "";
    }
    
    /**
     * This method returns the prefix shelf family for a PEC.
     * 
     * @param pecBackplane String backplane PEC
     * @return String SHELF {PREFIX}
     */
    public String getPrefixShelfFamily(String pecBackplane) {
        List<String> objectList = null;
        // Same rule as getPrefixFamily, using SHELFINFO: a backplane PEC without its own entry
        // falls back to the bare SHELFINFO key.
        if (keyExists(pecBackplane + "." + SHELF_INFO_KEY)) {
            objectList = getValues(pecBackplane + "." + SHELF_INFO_KEY);
        } else {
            objectList = getValues(SHELF_INFO_KEY);
        }
        // Exactly two values are required and the second is the shelf prefix; otherwise an empty
        // string is returned.
        return objectList != null && objectList.size() == 2 ? objectList.get(1) : "";
    }
    
    
    /**
     * Find the ports based on the CircuitPack pec.
     *
     * @param pec
     *            - the primary key for the table.
     * @return - List of strings, each string representing a new port number.
     */
    public List<String> getPortsForCard(String pec) {
        List<String> list = null;
        String keyPrifix = getPrefixFamily(pec);
        // The card-specific key joins the family prefix and the PEC with no dot between them, so
        // family "F" and PEC "P" give "FP.PORTS". Only if that key is missing does the family-wide
        // "F.PORTS" apply.
        if (keyExists(keyPrifix + pec + "." + PORTS_KEY)) {
            list = getValues(keyPrifix + pec + "." + PORTS_KEY);
        } else if (keyExists(keyPrifix + "." + PORTS_KEY)) {
            list = getValues(keyPrifix + "." + PORTS_KEY);
        } else {
            // With no card or family entry the result is an empty list, never null, so callers can
            // iterate without a check.
            list = new ArrayList<>(0);
        }
        return list;
    }
    
    /**
     * Extract all SubShelves supported by a shelf PEC or BP_ID
     * 
     * @param keyPrefix String Backplane PEC or BP_ID
     * @return List<String> supported panel(s)
     */
    public List<String> getSubShelves(String keyPrefix) {
        // There is no fallback key here; a missing SUPPORTED_PANEL entry for the prefix gives the
        // empty list from getValues.
        return getValues(keyPrefix + "." + SHELF_SUPPORTED_PANEL);
    }


    /**
     * Find the leds based on the CircuitPack pec.
     *
     * @param pec
     *            - the primary key for the table.
     * @return - List of strings, each string representing a new led number.
     */
    public List<String> getLedsForCard(String pec) {
        List<String> list = null;
        String keyPrifix = getPrefixFamily(pec);
        // Same lookup order as getPortsForCard: family prefix joined to the PEC with no dot, then
        // the family-wide key, then an empty list.
        if (keyExists(keyPrifix + pec + "." + LEDS_KEY)) {
            list = getValues(keyPrifix + pec + "." + LEDS_KEY);
        } else if (keyExists(keyPrifix + "." + LEDS_KEY)) {
            list = getValues(keyPrifix + "." + LEDS_KEY);
        } else {
            list = new ArrayList<>(0);
        }
        return list;
    }

    /**
     * Convert String into shelf orientation.
     *
     * @param orientation
     *            - String value
     * @return Orientation or null
     */
    public static CGraphic.Orientation getShelfOrientation(String orientation) {
        // Calling equals on the constant keeps a null argument from throwing; null or unknown text
        // returns null.
        if (PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_VERTICAL
                .equals(orientation)) {
            return CGraphic.Orientation.VERTICAL;
        } else if (PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_HORIZONTAL
                .equals(orientation)) {
            return CGraphic.Orientation.HORIZONTAL;
        }

        return null;
    }
    /**
     * Convert String into shelf direction.
     *
     * @param direction
     *            - String value
     * @return direction or null
     */
    public static CGraphic.Direction getShelfDirection(String direction) {
        // Calling equals on the constant keeps a null argument from throwing; unknown or null text
        // returns null.
        if (PROPERTIES_STRING_SHELF_PANEL_DIRECTION_LEFT_TO_RIGHT
                .equals(direction)) {
            return CGraphic.Direction.LEFT_TO_RIGHT;
        } else if (PROPERTIES_STRING_SHELF_PANEL_DIRECTION_TOP_TO_BOTTOM
                .equals(direction)) {
            return CGraphic.Direction.TOP_TO_BOTTOM;
        }
        return null;
    }
    /**
     * Convert String into shelf type
     *
     * @param type
     *            - String value
     * @return shelf type or null
     */
    public static CGraphicShelf.Type getShelfType(String type) {
        // Matching is exact and case-sensitive; a null or unrecognised type returns null, so
        // callers must handle it.
        if (PROPERTIES_STRING_SHELF_TYPE_SLOT_32_6500.equals(type)) {
        	return CGraphicShelf.Type.SLOT_32_6500;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500.equals(type)) {
        	return CGraphicShelf.Type.SLOT_14_6500;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500_ELECTRICAL.equals(type)) {
            return CGraphicShelf.Type.SLOT_14_6500_ELECTRICAL;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_8_6500.equals(type)) {
        	return CGraphicShelf.Type.SLOT_8_6500;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500.equals(type)) {
        	return CGraphicShelf.Type.SLOT_7_6500;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500_TYPE2.equals(type)) {
            return CGraphicShelf.Type.SLOT_7_6500_TYPE2;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500.equals(type)) {
            return CGraphicShelf.Type.SLOT_2_6500;
        } else if (PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500_TYPE2.equals(type)) {
            return CGraphicShelf.Type.SLOT_2_6500_TYPE2;
        } else if (PROPERTIES_STRING_SHELF_TYPE_CPL.equals(type)) {
            return CGraphicShelf.Type.CPL;
        }
        return null;
    }
    /**
     * Convert String into sub-shelf type.
     *
     * @param type
     *            - String value
     * @return type or null if type is not any of the above.
     */
    public static CGraphicSubShelf.Type getSubShelfType(String type) {
        // First match wins, and a type matches when it is a leading part of a panel constant
        // rather than equal to it, so "FAN" and "FAN_PANEL" both give FAN. The checks are ordered,
        // so reordering them can change which type a short value maps to. A null type throws
        // NullPointerException because String.startsWith does not accept null.
        if (PROPERTIES_STRING_SHELF_PANEL_TYPE_FAN_PANEL.startsWith(type)) {
            return CGraphicSubShelf.Type.FAN;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_ACCESS_PANEL
                .startsWith(type)) {
            return CGraphicSubShelf.Type.ACCESS;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_NUMBER_PANEL
                .startsWith(type)) {
            return CGraphicSubShelf.Type.NUMBER;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_CARD_PANEL
                .startsWith(type)) {
            return CGraphicSubShelf.Type.CARD;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_FIBER_MGMT_PANEL
                .startsWith(type)) {
            return CGraphicSubShelf.Type.FIBERMGMT;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_IO_PANEL
                .startsWith(type)) {
            return CGraphicSubShelf.Type.IO;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_PWR_PANEL
                .startsWith(type)) {
            return CGraphicSubShelf.Type.PWR;
        } else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_PASSIVE_PANEL
        		.startsWith(type)) {
            return CGraphicSubShelf.Type.PASSIVE;
        }  else if (PROPERTIES_STRING_SHELF_PANEL_TYPE_PANEL
                .startsWith(type)) {
            // Only a leading part of "PANEL" itself reaches here, since "PANEL" is not the start
            // of any of the longer panel names above.
            return CGraphicSubShelf.Type.PANEL;
        } else {
            return null;
        }
    }

    /**
     * Convert String into slot type
     *
     * @param type
     *            - String value
     * @return Type, SINGLE if no other type matches
     */
    public static CGraphicCircuitPack.Type getSlotTypeValue(String type) {

        // Anything that is not exactly QUAD, TRIPLE or DOUBLE, including null or lower-case text,
        // becomes SINGLE, so this never returns null.
        if (PROPERTIES_STRING_SLOTTYPE_QUAD.equals(type)) {
            return CGraphicCircuitPack.Type.QUAD;
        } else if (PROPERTIES_STRING_SLOTTYPE_TRIPLE.equals(type)) {
            return CGraphicCircuitPack.Type.TRIPLE;
        } else if (PROPERTIES_STRING_SLOTTYPE_DOUBLE.equals(type)) {
            return CGraphicCircuitPack.Type.DOUBLE;
        } else {
            return CGraphicCircuitPack.Type.SINGLE;
        }

    }

}
