/*
 * Wraps one line's parameter map, keyed by parameter name, together with the line's identifier.
 * The constructor strips an "OSRPLINE" prefix from the identifier and records the short form under
 * "ID" in the caller's own map. The short form then drives getKey, toString, equals and hashCode.
 * Most getters read one key and fall back to an empty string, while a few return the raw map
 * value, which may be null. modLineData updates this row from another LineData, but only for keys
 * this row already has.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class LineData extends Constant implements LineContants {
	
	/**
	 * Identifier with any "OSRPLINE" prefix removed; fixed in the constructor, and the basis for
	 * equality, hashing and display text.
	 */
	private final String lineAid;
	@GuardedBy("itself")
	private final Map<String, String> newLineList;
	/**
	 * Only set when the constructor's identifier starts with "OSRPLINE"; otherwise it stays null.
	 */
	private String completeLineAid;

	/**
	 * @param theAID
	 * @param newLine
	 */
	public LineData(final String theAID, final Map<String, String> newLine) {

		super("");
		// Example: "OSRPLINE-1-2-3" gives lineAid "1-2-3" and keeps the full string as
		// completeLineAid. With a prefix but no '-', indexOf returns -1 and substring(0) keeps the
		// whole identifier. A null identifier throws here.
		if(theAID.startsWith("OSRPLINE")){
			lineAid = theAID.substring(theAID.indexOf('-') + 1);
			completeLineAid = theAID;
		}else{
			lineAid = theAID;	
		}
		newLineList = newLine;
		// Overwrites any "ID" already in the map, so the map must be mutable and non-null.
		// getShelfNo later reads this entry.
		newLineList.put("ID", lineAid);
	}

	public String getCompleteLineAid() {
		return completeLineAid;
	}

	/**
	 * @return the lineRow
	 */
	public Map<String, String> getLineRow() {
		return newLineList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Display text is the stripped identifier, the same value getKey returns.
		return getKey();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.optical.viking.util.Constant#getKey()
	 */
	public String getKey() {
		// Overrides the superclass key with the stripped identifier, so keyed lookups use the
		// short form.
		return lineAid;
	}

	/**
	 * returns the common id
	 * 
	 * @return
	 */
	public String getCommonId() {
		// The getters that follow use one pattern: the result is the mapped value only when the
		// row exists and has the key, else "". A row without "CMNID" yields "". A key mapped to
		// null still returns null.
		String commnId = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("CMNID")) {
			commnId = lineRow.get("CMNID");
		}
		return commnId;
	}
	
	/**
	 * Field initializers run after the super call and before the rest of the constructor body, so
	 * each instance starts with its own empty list. getData hands out that live list.
	 */
	private List<LineData> data = new ArrayList<LineData>();
	
	/**
	 * @return the data
	 */
	public List<LineData> getData() {
		return data;
	}
	/**
	 * returns the common id
	 * 
	 * @return
	 */
	public String getCommonIdCombo() {
		// Reads the same "CMNID" key as getCommonId, so both methods return the same value.
		String commonIdCombo = "";
		final Map<String, String> lineRow = getLineRow();
		// The common id is read from the line row, as in getCommonId().
		if ((lineRow != null) && lineRow.containsKey("CMNID")) {
			commonIdCombo = lineRow.get("CMNID");
		}
		return commonIdCombo;
	}

	/**
	 * returns the delay
	 * 
	 * @return
	 */
	public String getDelay() {
		String delay = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("DELAY")) {
			delay = lineRow.get("DELAY");
		}
		return delay;
	}

	/**
	 * returns the label
	 * 
	 * @return
	 */
	public String getLabel() {
		String label = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("LABEL")) {
			label = lineRow.get("LABEL");
		}
		return label;
	}

	/**
	 * returns the Line Type
	 * 
	 * @return
	 */
	public String getLineType() {
		String lineType = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("LINETYPE")) {
			lineType = lineRow.get("LINETYPE");
		}
		return lineType;
	}

	/**
	 * returns Line HoldOff time
	 * 
	 * @return
	 */
	public String getLineDownHoldOffTime() {
		String lineHoldoffTime = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("HOLDOFF")) {
			lineHoldoffTime = lineRow.get("HOLDOFF");
		}
		return lineHoldoffTime;
	}

	/**
	 * returns the oob common id
	 * 
	 * @return
	 */
	public String getOOBCommonId() {
		String oobCmnid = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("OOBCMNID")) {
			oobCmnid = lineRow.get("OOBCMNID");
		}
		return oobCmnid;
	}

	/**
	 * returns the osrplink
	 * 
	 * @return
	 */
	public String getOsrpLink() {
		String osrpLink = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("OSRPLINK")) {
			osrpLink = lineRow.get("OSRPLINK");
		}
		return osrpLink;
	}

	/**
	 * returns the localtp
	 * 
	 * @return
	 */
	public String getLocalTP() {
		String localTp = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("LCLSUPTP")) {
			localTp = lineRow.get("LCLSUPTP");
		}
		return localTp;
	}

	/**
	 * returns the remote common id
	 * 
	 * @return
	 */
	public String getRmtCommonId() {
		String rmtCmnid = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTCMNID")) {
			rmtCmnid = lineRow.get("RMTCMNID");
		}
		return rmtCmnid;
	}

	/**
	 * returns the remote delay
	 * 
	 * @return
	 */
	public String getRmtDelay() {
		String rmtDelay = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTDELAY")) {
			rmtDelay = lineRow.get("RMTDELAY");
		}
		return rmtDelay;
	}

	/**
	 * returns the remote label
	 * 
	 * @return
	 */
	public String getRmtLabel() {
		String rmtLabel = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTLABEL")) {
			rmtLabel = lineRow.get("RMTLABEL");
		}
		return rmtLabel;
	}

	/**
	 * returns the remote node name
	 * 
	 * @return
	 */
	public String getRmtNodeName() {
		String rmtNodeName = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTNODENAME")) {
			rmtNodeName = lineRow.get("RMTNODENAME");
		}
		return rmtNodeName;
	}

	/**
	 * returns the remote osrp link id
	 * 
	 * @return
	 */
	public String getRmtOsrpLinkId() {
		String rmtOsrplinkId = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTOSRPLINKID")) {
			rmtOsrplinkId = lineRow.get("RMTOSRPLINKID");
		}
		return rmtOsrplinkId;
	}

	/**
	 * returns the neighbortp
	 * 
	 * @return
	 */
	public String getNeighborTP() {
		String rmtSupTP = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTSUPTP")) {
			rmtSupTP = lineRow.get("RMTSUPTP");
		}
		return rmtSupTP;
	}

	/**
	 * returns the remote primary state
	 * 
	 * @return
	 */
	public String getRmtPrimaryState() {
		String rmtprimarystate = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTPST")) {
			rmtprimarystate = lineRow.get("RMTPST");
		}
		return rmtprimarystate;
	}

	/**
	 * returns the primary state
	 * 
	 * @return
	 */
	public String getPrimaryState() {
		String primaryState = "";
		final Map<String, String> lineRow = getLineRow();
		// Unlike the other keys, these state keys are lowercase. Map lookups are case-sensitive,
		// so a row holding "PST" would yield "" here.
		if ((lineRow != null) && lineRow.containsKey("pst")) {
			primaryState = lineRow.get("pst");
		}
		return primaryState;
	}

	/**
	 * returns the secondary state
	 * 
	 * @return
	 */
	public String getSecondaryState() {
		String secondaryState = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("sst")) {
			secondaryState = lineRow.get("sst");
		}
		return secondaryState;
	}

	/**
	 * returns the current bandwidth lock out value
	 * 
	 * @return
	 */
	public String getBwLockOut() {
		String bwLckOut = "";
		final Map<String, String> lineRow = getLineRow();
		// The key comes from the enum's TL1 parameter name rather than a literal string, so
		// renaming that parameter in the enum changes which entry is read.
		if ((lineRow != null) && lineRow.containsKey(LineContants.OSRPLineComponentDetails.LINE_BW_LCKOUT.getTl1ParameterName())) {
			bwLckOut = lineRow.get(LineContants.OSRPLineComponentDetails.LINE_BW_LCKOUT.getTl1ParameterName());
		}
		return bwLckOut;
	}

	/**
	 * returns the remote bandwidth lock out value
	 * 
	 * @return
	 */
	public String getRmtBwLockOut() {
		String rmtBwLckOut = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey(LineContants.OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTl1ParameterName())) {
			rmtBwLckOut = lineRow.get(LineContants.OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTl1ParameterName());
		}
		return rmtBwLckOut;
	}

	/**
	 * returns the OVPN id
	 * 
	 * @return
	 */
	public String getOVPNID() {
		String ovpnId = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey(LineContants.OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName())) {
			ovpnId = lineRow.get(LineContants.OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName());
		}
		return ovpnId;
	}

	/**
	 * returns the TODRHB SDC Lnt Time Stamp
	 * 
	 * @return
	 */
	public String getTODRHBSDCLNTIME() {
		String todrHBSDClnTimeStamp = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey(LineContants.OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTl1ParameterName())) {
			todrHBSDClnTimeStamp = lineRow.get(LineContants.OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTl1ParameterName());
		}
		return todrHBSDClnTimeStamp;
	}

	/**
	 * returns BaseLink avlbl bandwidth
	 * 
	 * @return
	 */
	public String getAvlblBaseLnkBw() {
		String avlblBaseLnkBw = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("AVAILBASEBW")) {
			avlblBaseLnkBw = lineRow.get("AVAILBASEBW");
		}
		return avlblBaseLnkBw;
	}

	/**
	 * returns BaseLink ovpn id
	 * 
	 * @return
	 */
	public String getBaseLnkOvpnId() {
		String baseLnkOvpnId = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("BASEOVPNID")) {
			baseLnkOvpnId = lineRow.get("BASEOVPNID");
		}
		return baseLnkOvpnId;
	}

	/**
	 * returns total bw of all local added ovpns on line
	 * 
	 * @return
	 */
	public String getLocalOvpnBw() {
		String localOvpnBw = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("OVPNBW")) {
			localOvpnBw = lineRow.get("OVPNBW");
		}
		return localOvpnBw;
	}

	/**
	 * returns total bw of all remote added ovpns on line
	 * 
	 * @return
	 */
	public String getRemoteOvpnBw() {
		String rmtOvpnBw = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTOVPNBW")) {
			rmtOvpnBw = lineRow.get("RMTOVPNBW");
		}
		return rmtOvpnBw;
	}

	/**
	 * returns the local ovpn ids set
	 * 
	 * @return
	 */
	public String getLocalOvpnIds() {
		String localOvpnIds = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("OVPNIDS")) {
			localOvpnIds = lineRow.get("OVPNIDS");
		}
		return localOvpnIds;
	}

	/**
	 * returns the remote ovpn ids set
	 * 
	 * @return
	 */
	public String getRmtOvpnIds() {
		String rmtOvpnIds = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("RMTOVPNIDS")) {
			rmtOvpnIds = lineRow.get("RMTOVPNIDS");
		}
		return rmtOvpnIds;
	}

	/**
	 * returns the total bw allocated to base link and all the ovpns
	 * 
	 * @return
	 */
	public String getTotalLineBw() {
		String totalLineBw = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("TOTALBW")) {
			totalLineBw = lineRow.get("TOTALBW");
		}
		return totalLineBw;
	}

	/**
	 * returns ovpn linkids set
	 * 
	 * @return
	 */
	public String getOvpnLinkIds() {
		String ovpnLinkIds = "";
		final Map<String, String> lineRow = getLineRow();
		if ((lineRow != null) && lineRow.containsKey("OVPNLINKIDS")) {
			ovpnLinkIds = lineRow.get("OVPNLINKIDS");
		}
		return ovpnLinkIds;
	}

	/**
	 * get the line details key
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(final String key) {
		// No fallback here: a missing key returns null rather than "", and any key can be read.
		return getLineRow().get(key);
	}

	public String getAid() {
		return lineAid;
	}
	
	public String getShelfNo(){
		// Takes the text before the first '-' of the "ID" entry. "1-2-3" gives "1", and an ID
		// without '-' is returned whole. This reads the map entry, not lineAid, so it follows any
		// change made to "ID" through modLineData.
		return getLineRow().get("ID").split(String.valueOf('-'))[0];
	}

	public String getLocalState() {
		// Returns null when "STATE" is absent, unlike the empty-string getters.
		return getLineRow().get("STATE");
	}

	public String getRemoteState() {
		return getLineRow().get("RMTSTATE");
	}

	public String getSpanLossValue() {
		String value = "";
		// These getters skip the null-row check. The row is non-null because the constructor
		// writes "ID" into it.
		if (getLineRow().containsKey("SPANLOSSEXCACTION")) {
			value = getLineRow().get("SPANLOSSEXCACTION");
		}
		return value;
	}

	public String getIgnoreFaultValue() {
		String value = "";
		if (getLineRow().containsKey("IGNOREFAULTS")) {
			value = getLineRow().get("IGNOREFAULTS");
		}
		return value;
	}
	
	public String getMajorHighFiberLossActionValue() {
		
		String value = "";
		if(getLineRow().containsKey("MJHFLACTION")) {
			value = getLineRow().get("MJHFLACTION");
		}
		return value;
	}
	
	public String getAPRActionValue() {
		
		String value = "";
		if(getLineRow().containsKey("APRACTION")) {
			value = getLineRow().get("APRACTION");
		}
		return value;
	}
	
	public String getUnblockValue() {
		
		String value = "";
		if(getLineRow().containsKey("UNBLOCK")) {
			value = getLineRow().get("UNBLOCK");
		}
		return value;
	}
	
	public String getPSNCMismatchActionValue() {
		
		String value = "";
		if(getLineRow().containsKey("PSNCCSEACTION")) {
			value = getLineRow().get("PSNCCSEACTION");
		}
		return value;
	}

	@Override
	public boolean equals(final Object line) {
		// Equality compares stripped identifiers, so a line built from "OSRPLINE-1-2" equals one
		// built from "1-2". Row contents are not compared.
		if (line instanceof LineData) {
			if (line == null) {
				return false;
			} else {
				return ((LineData) line).getAid().equals(this.getAid());
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same stripped identifier that equals compares, so equal lines give equal
		// hashes, as hash-based collections require.
		if (this.getAid() == null) {
			return super.hashCode();
		} else {
			return this.getAid().hashCode();
		}
	}
	
	public void modLineData(LineData lineRow){
		
		// Copies a value only when this row already has that key. Keys new to the other row are
		// ignored, and shared keys, "ID" included, are overwritten. Example: this row {ID=1-2,
		// LABEL=a} merged with {ID=1-3, LABEL=b, DELAY=5} becomes {ID=1-3, LABEL=b}. lineAid and
		// completeLineAid are left unchanged.
		for(Object linedataKey : lineRow.getLineRow().keySet())	{
			if(getLineRow().containsKey(linedataKey)){
				getLineRow().put(linedataKey.toString(), lineRow.getLineRow().get(linedataKey));
			}
		}
	
	}
}
