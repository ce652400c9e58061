/*
 * Wraps the attribute map of one OSRP line, keyed by TL1 parameter names, and gives named read
 * accessors over it. The constructor strips an OSRPLINE-prefixed AID down to its short form, keeps
 * the full form, and writes the short AID into the map under "ID". Most accessors return "" when
 * their key is absent. getProperty, getLocalState and getRemoteState return the plain lookup,
 * which can be null. Equality and hashing use only the short AID, so the same line built from
 * either AID form matches.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Facade class to read OSRP line data
 * 
 * 
 */
public class LineData extends Constant implements LineContants {

    /**
     * Short AID with any OSRPLINE prefix removed. It serves as the key, the string form and the
     * basis of equals and hashCode.
     */
    private final String lineAid;

    /**
     * Full AID as passed in. It is set only when that AID starts with OSRPLINE, and is otherwise
     * left null.
     */
    private String completeLineAid;
    /**
     * Map that holds the attributes of the line key = attribute name <String>,
     * value = attribute value <String>
     */
    @GuardedBy("itself")
    private final Map<String, String> newLineList;

    /**
     * Constructor
     * 
     * @param theAID OSRP line ID
     * @param newLine map of line attributes
     */
    public LineData(String theAID, Map<String, String> newLine) {

        super("");
        // Example: "OSRPLINE-1-3" gives lineAid "1-3" and completeLineAid "OSRPLINE-1-3", while
        // "1-3" is kept as it is. With no dash, indexOf gives -1 and substring(0) keeps the whole
        // string. A null AID throws NullPointerException on this check.
        if (theAID.startsWith("OSRPLINE")) {
            lineAid = theAID.substring(theAID.indexOf('-') + 1);
            completeLineAid = theAID;
        } else {
            lineAid = theAID;
        }
        // The caller's map is kept by reference, not copied, so the put below changes that map
        // too. A null map throws NullPointerException on the put.
        newLineList = newLine;
        // Storing the short AID under "ID" makes it reachable by key: getShelfNo reads it, and the
        // line table looks up "ID" through getProperty.
        newLineList.put("ID", lineAid);

    }// Constructor

    /**
     * Returns null when the AID given to the constructor had no OSRPLINE prefix.
     */
    public String getCompleteLineAid() {
        return completeLineAid;
    }

    /**
     * @return full list of line attributes paired with value
     */
    public Map<String, String> getLineRow() {
        // Returns the live map, so changes made through it are seen by every accessor and by
        // getProperty.
        return newLineList;
    }

    @Override
    public String toString() {
        // Gives the short AID, the same value as getKey and getAid.
        return this.getKey();
    }

    @Override
    public String getKey() {
        return this.lineAid;
    }

    /**
     * Returns the CMNID value, or "" when the key is missing. A key present with a null value
     * still returns null. The accessors below follow the same pattern for their own keys.
     */
    public String getCommonId() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("CMNID")) {
            return lineRow.get("CMNID");
        }
        return "";
    }

    /** List of line data entries */
    private List<LineData> data = new ArrayList<LineData>();

    public List<LineData> getData() {
        return data;
    }

    /**
     * Reads the same CMNID key and gives the same result as getCommonId.
     */
    public String getCommonIdCombo() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("CMNID")) {
            return lineRow.get("CMNID");
        }
        return "";
    }

    public String getDelay() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("DELAY")) {
            return lineRow.get("DELAY");
        }
        return "";
    }

    public String getLabel() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("LABEL")) {
            return lineRow.get("LABEL");
        }
        return "";
    }

    public String getLineType() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("LINETYPE")) {
            return lineRow.get("LINETYPE");
        }
        return "";
    }

    /**
     * The HOLDOFF value is kept as a string. EditRetrieveLineOperation parses it with
     * Integer.parseInt when it is not empty, so a non-numeric value fails there.
     */
    public String getLineDownHoldOffTime() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("HOLDOFF")) {
            return lineRow.get("HOLDOFF");
        }
        return "";
    }

    public String getOOBCommonId() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("OOBCMNID")) {
            return lineRow.get("OOBCMNID");
        }
        return "";
    }

    public String getOsrpLink() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("OSRPLINK")) {
            return lineRow.get("OSRPLINK");
        }
        return "";
    }

    public String getLocalTP() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("LCLSUPTP")) {
            return lineRow.get("LCLSUPTP");
        }
        return "";
    }

    public String getRmtCommonId() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("RMTCMNID")) {
            return lineRow.get("RMTCMNID");
        }

        return "";
    }

    public String getRmtDelay() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("RMTDELAY")) {
            return lineRow.get("RMTDELAY");
        }

        return "";
    }

    public String getRmtLabel() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("RMTLABEL")) {
            return lineRow.get("RMTLABEL");
        }

        return "";
    }

    public String getRmtNodeName() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("RMTNODENAME")) {
            return lineRow.get("RMTNODENAME");
        }
        return "";
    }

    public String getRmtOsrpLinkId() {
        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("RMTOSRPLINKID")) {
            return lineRow.get("RMTOSRPLINKID");
        }

        return "";

    }

    public String getNeighborTP() {
        Map<String, String> lineRow = getLineRow();
        if (lineRow != null && lineRow.containsKey("RMTSUPTP")) {
            return lineRow.get("RMTSUPTP");
        }

        return "";

    }

    public String getRmtPrimaryState() {

        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("RMTPST")) {
            return lineRow.get("RMTPST");
        }
        return "";

    }

    /**
     * Uses the lowercase key "pst", unlike the uppercase keys used by the other accessors. A
     * non-empty value is read by EditRetrieveLineOperation as a requested state change.
     */
    public String getPrimaryState() {

        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("pst")) {
            return lineRow.get("pst");
        }
        return "";

    }

    /**
     * Also uses a lowercase key, "sst".
     */
    public String getSecondaryState() {

        Map<String, String> lineRow = getLineRow();
        if ((lineRow != null) && lineRow.containsKey("sst")) {
            return lineRow.get("sst");
        }
        return "";

    }

    public String getBwLockOut() {
        Map<String, String> lineRow = getLineRow();
        String bwLckOut = "";
        // The key comes from the TL1 parameter name held in OSRPLineComponentDetails, not from a
        // literal.
        if (lineRow != null && lineRow.containsKey(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTl1ParameterName())) {
            bwLckOut = lineRow.get(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTl1ParameterName());
        }
        return bwLckOut;
    }

    public String getRmtBwLockOut() {
        Map<String, String> lineRow = getLineRow();
        String rmtBwLckOut = "";
        if (lineRow != null && lineRow.containsKey(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTl1ParameterName())) {
            rmtBwLckOut = lineRow.get(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTl1ParameterName());
        }
        return rmtBwLckOut;
    }

    public String getOVPNID() {
        Map<String, String> lineRow = getLineRow();
        String ovpnId = "";
        if (lineRow != null && lineRow.containsKey(OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName())) {
            ovpnId = lineRow.get(OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName());
        }
        return ovpnId;
    }

    /**
     * Returns the clean-time value as a raw string. LineTableModel converts it to a calendar value
     * for display.
     */
    public String getTODRHBSDCLNTIME() {
        Map<String, String> lineRow = getLineRow();
        String todrHBSDClnTimeStamp = "";
        if (lineRow != null && lineRow.containsKey(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTl1ParameterName())) {
            todrHBSDClnTimeStamp = lineRow.get(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTl1ParameterName());
        }
        return todrHBSDClnTimeStamp;
    }

    public String getAvlblBaseLnkBw() {
        Map<String, String> lineRow = getLineRow();
        String avlblBaseLnkBw = "";
        if (lineRow != null && lineRow.containsKey("AVAILBASEBW")) {
            avlblBaseLnkBw = lineRow.get("AVAILBASEBW");
        }
        return avlblBaseLnkBw;
    }

    public String getBaseLnkOvpnId() {
        Map<String, String> lineRow = getLineRow();
        String baseLnkOvpnId = "";
        if (lineRow != null && lineRow.containsKey("BASEOVPNID")) {
            baseLnkOvpnId = lineRow.get("BASEOVPNID");
        }
        return baseLnkOvpnId;
    }

    public String getLocalOvpnBw() {
        Map<String, String> lineRow = getLineRow();
        String localOvpnBw = "";
        if (lineRow != null && lineRow.containsKey("OVPNBW")) {
            localOvpnBw = lineRow.get("OVPNBW");
        }
        return localOvpnBw;
    }

    public String getRemoteOvpnBw() {
        Map<String, String> lineRow = getLineRow();
        String rmtOvpnBw = "";
        if (lineRow != null && lineRow.containsKey("RMTOVPNBW")) {
            rmtOvpnBw = lineRow.get("RMTOVPNBW");
        }
        return rmtOvpnBw;
    }

    public String getLocalOvpnIds() {
        Map<String, String> lineRow = getLineRow();
        String localOvpnIds = "";
        if (lineRow != null && lineRow.containsKey("OVPNIDS")) {
            localOvpnIds = lineRow.get("OVPNIDS");
        }
        return localOvpnIds;
    }

    public String getRmtOvpnIds() {
        Map<String, String> lineRow = getLineRow();
        String rmtOvpnIds = "";
        if (lineRow != null && lineRow.containsKey("RMTOVPNIDS")) {
            rmtOvpnIds = lineRow.get("RMTOVPNIDS");
        }
        return rmtOvpnIds;
    }

    public String getTotalLineBw() {
        Map<String, String> lineRow = getLineRow();
        String totalLineBw = "";
        if (lineRow != null && lineRow.containsKey("TOTALBW")) {
            totalLineBw = lineRow.get("TOTALBW");
        }
        return totalLineBw;
    }

    public String getOvpnLinkIds() {
        Map<String, String> lineRow = getLineRow();
        String ovpnLinkIds = "";
        if (lineRow != null && lineRow.containsKey("OVPNLINKIDS")) {
            ovpnLinkIds = lineRow.get("OVPNLINKIDS");
        }
        return ovpnLinkIds;
    }

    /**
     * Get property with specified key.
     * 
     * @return Return property
     */
    public String getProperty(String key) {
        // Unlike the named accessors, this returns null for a missing key. EditLineOperation
        // relies on that null to leave a parameter out.
        return getLineRow().get(key);
    }

    /**
     * Get line AID.
     * 
     * @return returns the line AID without the OSRPLINE prefix
     */
    public String getAid() {
        return lineAid;
    }

    /**
     * Get shelf number
     * 
     * @return returns the shelf part of the line ID
     */
    public String getShelfNo() {
        // Example: ID "1-3" gives shelf "1", and an ID with no dash gives the whole string. It
        // throws NullPointerException if "ID" has been removed from the map.
        return ((String) getLineRow().get("ID")).split(String.valueOf('-'))[0];
    }

    /**
     * Get local state property value
     * 
     * @return returns the local state property
     */
    public String getLocalState() {
        // There is no default here, so this gives null when STATE is missing.
        return (String) getLineRow().get("STATE");
    }

    /**
     * Get remote state property value
     * 
     * @return returns remote node state property.
     */
    public String getRemoteState() {
        return (String) getLineRow().get("RMTSTATE");
    }

    /**
     * Returns "" when missing. EditRetrieveLineOperation treats any non-empty value as a change
     * that needs an edit command.
     */
    public String getSpanLossValue() {
        if (getLineRow().containsKey("SPANLOSSEXCACTION")) {
            return (String) getLineRow().get("SPANLOSSEXCACTION");
        } else {
            return "";
        }

    }

    public String getIgnoreFaultValue() {
        if (getLineRow().containsKey("IGNOREFAULTS")) {
            return (String) getLineRow().get("IGNOREFAULTS");
        } else {
            return "";
        }

    }

    public String getMajorHighFiberLossActionValue() {
        if (getLineRow().containsKey("MJHFLACTION")) {
            return (String) getLineRow().get("MJHFLACTION");
        } else {
            return "";
        }
    }

    public String getAPRActionValue() {
        if (getLineRow().containsKey("APRACTION")) {
            return (String) getLineRow().get("APRACTION");
        } else {
            return "";
        }
    }

    public String getUnblockValue() {
        if (getLineRow().containsKey("UNBLOCK")) {
            return (String) getLineRow().get("UNBLOCK");
        } else {
            return "";
        }
    }

    public String getPSNCMismatchActionValue() {
        if (getLineRow().containsKey("PSNCCSEACTION")) {
            return (String) getLineRow().get("PSNCCSEACTION");
        } else {
            return "";
        }
    }

    @Override
    public boolean equals(Object line) {
        // Only the short AIDs are compared, so "OSRPLINE-1-3" and "1-3" are equal however their
        // other attributes differ. A null argument fails the instanceof test and gives false.
        if (line instanceof LineData && line != null) {
            return ((LineData) line).getAid().equals(this.getAid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the short AID to match equals. The inherited hash is used only if getAid returns
        // null.
        if (this.getAid() == null) {
            return super.hashCode();
        }
        return getAid().hashCode();
    }

}// class LineData
