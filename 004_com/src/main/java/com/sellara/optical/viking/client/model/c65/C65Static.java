/*
 * String constants for the C65 model, serving both as element property keys and as expected
 * property values; C65Shelf and C65SubShelf rely on several of them.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CStatic;

public class C65Static extends CStatic {
    public static final String ADJACENCY = "Adjacency";

    public static final String AGE = "Age";

    public static final String CARRIER1 = "CARRIER 1";

    public static final String CARRIER2 = "CARRIER 2";

    public static final String COLD_RESTART = "Cold Restart";

    public static final String DISTANCE = "Distance";

    public static final String EQUIPMENT_MODE = "Equipment Mode";

    public static final String EQUIPMENT_PROFILE = "Equipment Profile";

    public static final String FILE_NAME = "File Name";

    /**
     * Key of a Boolean shelf property that C65Shelf.isGateway reads, treating null as false;
     * PRIMARY and TL1_CONNECTION are read the same way.
     */
    public static final String GATEWAY = "Gateway";

    public static final String MAPMODE = "Map Mode";

    public static final String LAMP_FLASH_TEST = "Lamp Flash Test";

    public static final String LAMP_TEST = "Lamp Test";

    public static final String MANIFACTURED_DATE = "Manafactured Date";

    public static final String PRIMARY = "Primary";

    public static final String PULSE = "Pulse";

    public static final String SERIAL = "Serial";

    /**
     * These are values, not keys: C65Shelf compares its Type property to them with exact,
     * case-sensitive equals, so any change in spelling breaks the match.
     */
    public static final String SLOT_2_6500 = "2 Slot";

    public static final String SLOT_7_6500 = "7 Slot";

    public static final String SLOT_14_6500 = "14 Slot";

    public static final String SLOT_32_6500 = "32 Slot";

    /**
     * Key under which C65SubShelf reads and trims a sub-shelf's role.
     */
    public static final String SLOT_TYPE = "Slot Type";

    public static final String STATE_PRIMARY = "Primary State";

    public static final String STATE_SECONDARY = "Secondary State";

    public static final String TELEMODE = "Tele Mode";

    public static final String TIDC = "TIDc";

    public static final String TL1_CONNECTION = "TL1 Connection";

    public static final String TMGID = "TMG ID";

    public static final String TRACE_TAG = "Trace Tag";

    public static final String TRACE_TYPE = "Trace Type";

    public static final String WARM_RESTART = "Warm Restart";

    /**
     * Also compared against a shelf's Type property to detect a CPL shelf.
     */
    public static final String CPL = "CPL";

    public static final String IS_CPL = "IsCPL";
}
