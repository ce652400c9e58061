package com.sellara.optical.viking.controlPlane.fsm;

/** Helpers of the control plane commands. */
public final class FsmUtils {

    private FsmUtils() {
    }

    public static String getStringValue(Object value) {
        // Null gives an empty string, so the AID parsers below need no null checks.
        return value == null ? "" : value.toString();
    }

    /** The layer of a control plane AID: a verb ending in 0 (SNC0-3-12, OSRPLINE0-2-1) is L0. */
    public static CPLayer getCPLayerByAid(String aid) {
        String verb = getStringValue(aid);
        int dash = verb.indexOf('-');
        if (dash >= 0) {
            verb = verb.substring(0, dash);
        }
        // A null or empty AID has no trailing 0 and counts as L1.
        return verb.endsWith("0") ? CPLayer.L0 : CPLayer.L1;
    }

    /** The shelf number of a control plane AID (the field after the verb), or -1. */
    static int getShelfByAid(String aid) {
        String[] fields = getStringValue(aid).split("-");
        try {
            // For SNC0-3-12 the fields are SNC0, 3 and 12, which gives shelf 3. An AID with no
            // dash or a non-numeric second field gives -1.
            return fields.length > 1 ? Integer.parseInt(fields[1].trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
