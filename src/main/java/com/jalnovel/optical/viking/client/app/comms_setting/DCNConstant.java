package com.jalnovel.optical.viking.client.app.comms_setting;

/**
 * AIDs of the shelf ports the comms settings pages offer. The AIDs have no shelf; the pages add it
 * through {@link com.jalnovel.optical.viking.util.VikingId#setShelfId(int)}.
 */
public final class DCNConstant {

    /** The LAN ports of a shelf processor. */
    public static final String[] LAN_AID = { "LAN-15", "LAN-16", "LAN-41", "LAN-42" };

    /** The LAN ports of a T-Series (high density) shelf processor. */
    public static final String[] LAN_AID_HD = { "LAN-15", "LAN-16", "LAN-41", "LAN-42", "LAN-43", "LAN-44" };

    /** The LAN ports of a two slot shelf. */
    public static final String[] LAN_AID_TWOSLOT = { "LAN-15", "LAN-16" };

    /** The LAN ports a wayside channel can use. */
    public static final String[] WSC_LAN_AID = { "LAN-41", "LAN-42" };

    /** The LAN ports a wayside channel can use on a two slot shelf. */
    public static final String[] WSC_LAN_AID_TWOSLOT = { "LAN-16" };

    /** The LAN ports a shelf level data distribution can use. */
    public static final String[] LAN_AID_SLDD = LAN_AID;

    /** The LAN ports a shelf level data distribution can use on a T-Series shelf. */
    public static final String[] LAN_AID_SLDD_HD = LAN_AID_HD;

    /** The LAN ports a DHCP relay agent can serve. */
    public static final String[] DHCP_RA_INTERFACES_LAN_AID = LAN_AID;

    /** The LAN ports a DHCP relay agent can serve on a T-Series shelf. */
    public static final String[] DHCP_RA_INTERFACES_LAN_AID_HD = LAN_AID_HD;

    /** The LAN ports a DHCP relay agent can serve on a two slot shelf. */
    public static final String[] DHCP_RA_INTERFACES_LAN_AID_TWOSLOT = LAN_AID_TWOSLOT;

    /** The control groups of a shelf, in the "CP-n" form VikingId.getDisplayCP expects. */
    public static final String[] CONTROL_GROUP = { "CP-1" };

    /**
     * The LAN AID set the page that builds a port list chose last. The pages set it to one of
     * the lists above just before reading it.
     */
    public static String[] LAN_AID_TEMP = LAN_AID;

    /**
     * Only static lists, so it is never created. Several lists above are the same array under two
     * names, so changing an element of one changes the other.
     */
    private DCNConstant() {
    }
}
