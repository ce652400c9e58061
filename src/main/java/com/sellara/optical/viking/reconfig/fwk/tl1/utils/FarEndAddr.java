package com.sellara.optical.viking.reconfig.fwk.tl1.utils;

import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

import java.util.Arrays;

/**
 * The far end address of an adjacency, read by its address format, such as TID-SH-SL-PRT: each
 * field of the format names the address field at the same place. The fields are matched from the
 * end, so a TID holding hyphens does not shift them. The provisioned address is used when there
 * is one, else the discovered one.
 */
public class FarEndAddr {

    public static final String PROVFEADDR = "PROVFEADDR";
    public static final String DISCFEADDR = "DISCFEADDR";

    private static final String SEPARATOR = "-";

    private final ReconfigController controller;
    private final String farEndAddr;
    private final String[] formatFields;
    private final String[] addrFields;

    private FarEndAddr(ReconfigController controller, String format, String farEndAddr) {
        this.controller = controller;
        this.farEndAddr = farEndAddr;
        // String.split drops trailing empty fields; getFEAddrFromAdjLine counts fields the same
        // way.
        formatFields = format.split(SEPARATOR);
        String[] values = farEndAddr.split(SEPARATOR);
        addrFields = new String[formatFields.length];
        // the first field takes what is left of the address, as a TID with hyphens
        int extra = values.length - formatFields.length;
        addrFields[0] = String.join(SEPARATOR, Arrays.copyOfRange(values, 0, extra + 1));
        for (int idx = 1; idx < formatFields.length; idx++) {
            addrFields[idx] = values[idx + extra];
        }
    }

    /**
     * @return which address of the adjacency line is used: PROVFEADDR when it is set, else
     *         DISCFEADDR when that is set, else an empty string
     */
    public static String getFEAddrType(TL1ResponseLine adjLine) {
        // Values arrive quoted; an address that is empty once unquoted counts as not set.
        if (!unquote(adjLine.getParm(PROVFEADDR)).isEmpty()) {
            return PROVFEADDR;
        }
        if (!unquote(adjLine.getParm(DISCFEADDR)).isEmpty()) {
            return DISCFEADDR;
        }
        return "";
    }

    /**
     * @return the far end address of the adjacency line, or null when the line has none or its
     *         format does not fit the address
     */
    public static FarEndAddr getFEAddrFromAdjLine(TL1ResponseLine adjLine, ReconfigController controller) {
        String type = getFEAddrType(adjLine);
        String format;
        if (PROVFEADDR.equals(type)) {
            format = adjLine.getParm("PADDRFORM");
        } else if (DISCFEADDR.equals(type)) {
            format = adjLine.getParm("DADDRFORM");
        } else {
            return null;
        }
        format = unquote(format);
        String addr = unquote(adjLine.getParm(type));
        // Too few address fields for the format would make the constructor fail, so null is
        // returned instead.
        if (format.isEmpty() || addr.split(SEPARATOR).length < format.split(SEPARATOR).length) {
            return null;
        }
        return new FarEndAddr(controller, format, addr);
    }

    /**
     * @return the ED-ADJ line of the adjacency with its provisioned far end address moved to the
     *         new TID, shelf, band or port (each kept when null); the line has no PROVFEADDR when
     *         the address can not be read
     */
    public static TL1ResponseLine getEdAdjLineWithModifiedPROVFEADDR(ReconfigController controller, TL1ResponseLine adjLine,
            String newTid, String newShelf, String bandinessType, String newPort) {
        TL1ResponseLine edLine = new TL1ResponseLine();
        // Only the parameters ED-ADJ takes are copied.
        edLine.addParm("aid", adjLine.getParm("aid"));
        edLine.addParm("LAYER", adjLine.getParm("LAYER"));
        edLine.addParm("PADDRFORM", adjLine.getParm("PADDRFORM"));
        edLine.addParm("ADJTYPE", adjLine.getParm("ADJTYPE"));
        FarEndAddr feAddr = getFEAddrFromAdjLine(adjLine, controller);
        // Only a provisioned address is moved, and it is quoted again; an adjacency with only a
        // discovered address gets no PROVFEADDR.
        if (feAddr != null && PROVFEADDR.equals(getFEAddrType(adjLine))) {
            edLine.addParm(PROVFEADDR, "\"" + feAddr.getNewFEAddr(newTid, newShelf, bandinessType, newPort) + "\"");
        }
        return edLine;
    }

    private static String unquote(String value) {
        if (value == null) {
            return "";
        }
        // Escaped quotes go first, so their backslashes do not stay behind: \"NODE-1\" becomes
        // NODE-1.
        return value.replace("\\\"", "").replace("\"", "").trim();
    }

    private int indexOf(String fieldPrefix) {
        for (int idx = 0; idx < formatFields.length; idx++) {
            // Case-insensitive prefix match where the first match wins: SH also matches SHELF.
            if (formatFields[idx].toUpperCase().startsWith(fieldPrefix)) {
                return idx;
            }
        }
        return -1;
    }

    public String getFarEndAddr() {
        return farEndAddr;
    }

    /**
     * @return the TID of the address, null when its format has none
     */
    public String getTid() {
        int idx = indexOf("TID");
        return idx < 0 ? null : addrFields[idx];
    }

    /**
     * @return the shelf of the address, -1 when its format has none
     */
    public int getShelf() {
        int idx = indexOf("SH");
        // No shelf field, an empty one, or one isStringInteger rejects, gives -1.
        if (idx < 0 || !ReconfigController.isStringInteger(addrFields[idx]) || addrFields[idx].isEmpty()) {
            return -1;
        }
        return Integer.parseInt(addrFields[idx]);
    }

    /**
     * @return whether the far end shelf is logged in
     */
    public boolean isShelfLoggedIn() {
        String tid = getTid();
        int shelf = getShelf();
        // Needs both a TID and a shelf in the format before asking the controller.
        return tid != null && shelf != -1 && controller.isShelfLoggedIn(tid, shelf);
    }

    /**
     * @return the address with the TID, shelf, band and port replaced by those given, each kept
     *         when null or when the format has no such field
     */
    public String getNewFEAddr(String newTid, String newShelf, String newBand, String newPort) {
        // Works on a copy, so this address stays as read and can be reused.
        String[] fields = addrFields.clone();
        replace(fields, indexOf("TID"), newTid);
        replace(fields, indexOf("SH"), newShelf);
        replace(fields, indexOf("BAND"), newBand);
        replace(fields, indexOf("PRT"), newPort);
        // NODE-A-1-3-5 with new TID NODE-B and the rest null gives NODE-B-1-3-5.
        return String.join(SEPARATOR, fields);
    }

    private static void replace(String[] fields, int idx, String value) {
        if (idx >= 0 && value != null) {
            fields[idx] = value;
        }
    }

    @Override
    public String toString() {
        return farEndAddr;
    }
}
