package com.sellara.optical.viking.facilityGroup.utils;

/**
 * Constants of the facility groups: the database change keys of their commands, the facility
 * types that can join a group, and the TL1 attributes sent when a group is added or edited and a
 * member is added.
 */
public final class FacGroupConstants {

    /** The keys of the database change reports of the group commands (ENT-, ED-, DLT-FACGRP, ENT-, DLT-MBR-FACGRP). */
    public static final String[] dbchgKeys = { "ENT-FACGRP", "ED-FACGRP", "DLT-FACGRP", "ENT-MBR", "DLT-MBR" };

    /** The facility types that can join a group: client facilities carrying a constant bit rate. */
    public static final String[] VALID_FAC_TYPES = { "CBRTTP" };

    /**
     * Sent when a group is added; editing may change the same two.
     */
    public static final String[] ADD_ATTRIBUTES = { "LABEL", "GRPSERVICE" };

    public static final String[] EDITABLE_ATTRIBUTES = { "LABEL", "GRPSERVICE" };

    /**
     * The only attribute sent when a member is added.
     */
    public static final String[] ADD_MEMBER_ATTRIBUTES = { "MBR" };

    private FacGroupConstants() {
    }
}
