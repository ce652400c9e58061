/*
 * Supplies display strings by key: labels for the shelf operation modes, captions for equipment
 * detail fields, and display names for a few equipment entries. Its fully qualified name is the
 * base name that ShelfOperationMode passes to its ResourceAdapter, so keys such as "SDHJ" resolve
 * here to "SDH-J". ListResourceBundle builds its key lookup from getContents, so the public
 * contents array is both the bundle's data and reachable by other code.
 */
package com.jalnovel.optical.shelf;

import java.util.ListResourceBundle;

public class ShelfResources extends ListResourceBundle {
    /**
     * Several keys appear twice, for example "PEC", "MDAT" and "ONSC". The base class loads the
     * pairs into a map in array order, so the later pair wins: "PEC" yields "Phys. PEC: " with a
     * trailing space, and "MDAT" yields "Mfg. Date: ".
     */
    static public final Object[][] contents = {
            // Shelf operation modes
            { "UNKNOWN", "Unknown" },
            { "SONET", "SONET" },
            { "SDH", "SDH" },
            { "NONE", "NONE" },
            { "SDHJ", "SDH-J" },

            { "SLOT", "Slot: " },
            { "DS1TM SLOT", "Slot: " },
            { "NAME", "Name: " },
            { "TYPE", "Type: " },
            { "CLEI", "CLEI: " },
            { "PHYSICAL_PEC", "PEC: " },
            { "RELEASE", "Release: " },
            { "MDAT", "Mfg. date: " },
            { "AGE", "Age: " },
            { "SWVERSION", "SW Version: " },
            { "ONSC", "On since: " },
            { "CP_STATE", "State: " },
            { "PRI_STATE", "Pri. State: " },
            { "SEC_STATE", "Sec. State: " },
            { "PORT", "Port: " },
            { "SITE", "Site Address: " },
            { "HOSTLINK", "Host Link: " },
            { "DSMMATE", "DSM Mate: " },
            { "DSMCONN", "Conn. Type: " },

            { "INV_NAME", "Inv:" },
            { "PEC", "Phys. PEC:" },
            { "PROVPEC", "Prov. PEC: " },
            { "Provisioned PEC", "Prov. PEC: " },
            { "SER", "Serial #: " },
            { "Serial number", "Serial #: " },
            { "PRI_STATE_LABEL", "Pri. State: " },
            { "SEC_STATE_LABEL", "Sec. State: " },
            { "PROVPEC", "Prov. PEC: " },
            { "PEC", "Phys. PEC: " },
            { "RELEASE", "Release: " },
            { "AGE", "Age: " },
            { "SER", "Serial #: " },
            { "MDAT", "Mfg. Date: " },
            { "REL", "Release: " },
            { "SWVERSION", "SW Version: " },
            { "ONSC", "On Since: " },

            { "E1IO-9", "E1IO-3" },
            { "E1IO-1", "E1IO-1" },
            { "BNCNIOIO-1", "BNCNIOIO-1" },
            { "BNCNIOIO-3", "BNCNIOIO-2" },
            { "BNCNIOIO-9", "BNCNIOIO-3" },
            { "BNCNIOIO-11", "BNCNIOIO-4" },
            { "DINPIO-1", "DINNIO-1" },
            { "DINPIO-3", "DINPIO-2" },
            { "DINPIO-9", "DINPIO-3" },
            { "DINPIO-11", "DINPIO-4" },
            { "GROUPTABLABEL", "Equipment Group" } };

    @Override
    protected Object[][] getContents() {
        // Returns the shared array itself. The bundle reads it when it first builds its lookup, so
        // the lookup holds whatever the array contains at that moment.
        return contents;
    }
}
