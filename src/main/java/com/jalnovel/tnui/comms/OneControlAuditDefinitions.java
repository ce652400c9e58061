/*
 * Gathers fixed text labels for OneControl equipment and configuration status change events.
 * Because the fields are declared in an interface, they are implicitly public static final, and
 * any class can read them or inherit them by implementing the interface. A notification is matched
 * by its exact text, so case, spacing and punctuation all count: the labels mix "Change" with
 * "Changed" and include a slash in "Equipment/Facility Change".
 */
package com.jalnovel.tnui.comms;

/**
 * Definitions for OneControl Information notification events and informational
 * alarms.
 *
 */
public interface OneControlAuditDefinitions {

    // OneControl Equipment Status Changes
    public static final String SM1C_CARD_LOG_CHANGE = "Card Log Change";
    public static final String SM1C_CARD_RESTART = "Card Restart";
    public static final String SM1C_DLT_CHANGE = "DLT Change";
    /**
     * Written "DLTSET" with no space, so the text "DLT Change" does not occur inside this value,
     * and a contains check for one label never matches the other.
     */
    public static final String SM1C_DLT_SET_CHANGE = "DLTSET Change";
    public static final String SM1C_EQP_FAC_CHANGE = "Equipment/Facility Change";
    /**
     * "Loopback Test" is a prefix of the stopped label below. Any startsWith or contains match
     * must try the longer label first, or a stop event is read as a test start.
     */
    public static final String SM1C_LOOPBACK_TEST = "Loopback Test";
    public static final String SM1C_LOOPBACK_TEST_STOPPED = "Loopback Test Stopped";
    public static final String SM1C_OPERATE_LAMP_TEST = "Operate Lamp Test";
    /**
     * "OSRP Changed" does not occur inside "OSRP Line Changed", so these two labels cannot be
     * confused by a substring match.
     */
    public static final String SM1C_OSRP_CHANGED  = "OSRP Changed";
    public static final String SM1C_OSRP_LINE_CHANGED = "OSRP Line Changed";

    /**
     * The matched text is "PM Bin changed", with a lowercase "changed" unlike most neighbouring
     * labels, so a case-sensitive compare must use this exact form.
     */
    public static final String SM1C_PM_BIN_RESET = "PM Bin changed";

    public static final String SM1C_SHELF_AUTO_EQUIPPING_CHANGED = "Shelf Auto Equipping Changed";
    /**
     * The word "connection" is lowercase here, while most labels capitalise each word.
     */
    public static final String SM1C_SUBNETWORK_CONNECTION_CHANGE = "SubNetwork connection Changed";
    public static final String SM1C_CROSS_CONNECT_CHANGED = "Cross Connect Changed";
    public static final String SM1C_LAYER_2_CONFIG_CHANGED = "Layer 2 Config Changed";
    public static final String SM1C_PROTECTION_CONFIG_CHANGED = "Protection Config Changed";
    public static final String SM1C_COMMS_CONFIG_CHANGED = "Comms Config Changed";
    public static final String SM1C_MEMBER_CONFIG_CHANGED = "Member Config Changed";
    public static final String SM1C_OTS_CONFIG_CHANGED = "OTS Config Changed";
    public static final String SM1C_LOAD_MANAGEMENT_CHANGED = "Load Management Changed";
    public static final String SM1C_SECURITY_CONFIG_CHANGED = "Security Config Changed";
    public static final String SM1C_TODR_CHANGED = "TODR Changed";
    public static final String SM1C_SLOT_SEQUENCING_CHANGED = "Slot Sequencing Changed";
    public static final String SM1C_SNMP_CONFIG_CHANGED = "SNMP Config Changed";
    public static final String SM1C_ENCRYPTION_CONFIG_CHANGED = "Encryption Config Changed";
    public static final String SM1C_SYSTEM_CONFIG_CHANGED = "System Config Changed";
    public static final String SM1C_BLSR_CONFIG_CHANGED = "BLSR Config Changed";
    public static final String SM1C_SHELF_CONFIG_CHANGED = "Shelf Config Changed";
    public static final String SM1C_ALARM_CONFIG_CHANGED = "Alarm Config Changed";
    /**
     * The stored text spells "Diagnostic", so matching goes by this value and not by the
     * constant's spelling.
     */
    public static final String SM1C_DIAGONISTIC_CONFIG_CHANGED = "Diagnostic Config Changed";
    public static final String SM1C_BACKUP_RESTORE_CONFIG_CHANGED = "Backup/Restore Config Changed";
    public static final String SM1C_EXTERNAL_CONTROLS_CONFIG_CHANGED = "External Controls Config Changed";
    public static final String SM1C_NETWORK_CONFIG_CHANGED = "Network Config Changed";
    public static final String SM1C_OPERATIONAL_MEASUREMENTS_CONFIG_CHANGED = "Operational Measurements Config Changed";
    public static final String SM1C_PERFORMANCE_CONFIG_CHANGED = "Performance Config Changed";
    public static final String SM1C_SYNCHRONIZATION_CONFIG_CHANGED = "Synchronization Config Changed";
    public static final String SM1C_TEST_CONFIG_CHANGED = "Test Config Changed";


}
