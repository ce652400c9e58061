package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Wraps one line's TL1 property map, keyed and compared by its AID.
 */
public class LineData extends Constant implements LineContants {

	/**
	 * The aid of the line.
	 */
	private final String lineAid;

	/**
	 * The TL1 property map for the line.
	 */
	@GuardedBy("itself")
	private final Map<String, String> newLineList;

	public LineData(String theAID, Map<String, String> newLine) {
		super("");
		
		// A single leading hyphen is dropped, so "-1-2" is stored as "1-2".
		if ( theAID.startsWith(String.valueOf('-')) ){ //check for single '-' directly preceding
			lineAid = theAID.substring(1);
		}else{
			lineAid = theAID;
		}
		
		// The caller's map is kept and changed in place, not copied; it must be mutable and
		// non-null.
		newLineList = newLine;
		// The stripped AID is also stored under "ID", which getShelfNo reads.
		newLineList.put("ID", lineAid);
	}

	/**
	 * Returns the TL1 property map for the line
	 * 
	 * @return
	 */
	public Map<String, String> getLineRow() {
		return newLineList;
	}

	/**
	 * Returns the line aid
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		return getKey();
	}

	/**
	 * @see Constant#getKey()
	 */
	@Override
	public String getKey() {
		return lineAid;
	}

	/**
	 * Missing properties read as an empty string, not null; the getters below follow the same
	 * rule.
	 */
	public String getCommonId() {
		final Map<String, String> lineRow = getLineRow();
		if (lineRow != null) {
			if (lineRow.containsKey("CMNID")) {
				return lineRow.get("CMNID");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	/**
	 * This list starts empty and nothing here adds to it.
	 */
	private List<LineData> data = new ArrayList<LineData>();

	public List<LineData> getData() {
		return data;
	}

	public String getCommonIdCombo() {

		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("CMNID")) {
				return lineRow.get("CMNID");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	/**
	 * Returns the delay value of the line
	 * 
	 * @return
	 */
	public String getDelay() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("DELAY")) {
				return lineRow.get("DELAY");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	/**
	 * Returns label of the line
	 * 
	 * @return
	 */
	public String getLabel() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("LABEL")) {
				return lineRow.get("LABEL");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	/**
	 * Returns the line type
	 * 
	 * @return
	 */
	public String getLineType() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("LINETYPE")) {
				return lineRow.get("LINETYPE");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getOOBCommonId() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("OOBCMNID")) {
				return lineRow.get("OOBCMNID");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getOsrpLink() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("OSRPLINK")) {
				return lineRow.get("OSRPLINK");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getLocalTP() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("LCLSUPTP")) {
				return lineRow.get("LCLSUPTP");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getRmtCommonId() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTCMNID")) {
				return lineRow.get("RMTCMNID");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getRmtDelay() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTDELAY")) {
				return lineRow.get("RMTDELAY");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getRmtLabel() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTLABEL")) {
				return lineRow.get("RMTLABEL");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getRmtNodeName() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTNODENAME")) {
				return lineRow.get("RMTNODENAME");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getRmtOsrpLinkId() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTOSRPLINKID")) {
				return lineRow.get("RMTOSRPLINKID");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getNeighborTP() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTSUPTP")) {
				return lineRow.get("RMTSUPTP");
			}
		}

		return "";
	}

	public String getRmtPrimaryState() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("RMTPST")) {
				return lineRow.get("RMTPST");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	/**
	 * Lower-case "pst" and "sst" keys are read here, unlike the upper-case TL1 keys used
	 * elsewhere.
	 */
	public String getPrimaryState() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("pst")) {
				return lineRow.get("pst");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getSecondaryState() {
		final Map<String, String> lineRow = getLineRow();

		if (lineRow != null) {
			if (lineRow.containsKey("sst")) {
				return lineRow.get("sst");
			}
		}
		// TODO we need to get some default value
		return "";
	}

	public String getBwLockOut() {
		final Map<String, String> lineRow = getLineRow();
		String bwLckOut = "";
		if (lineRow != null) {
			if (lineRow.containsKey(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTl1ParameterName())) {
				bwLckOut = lineRow.get(OSRPLineComponentDetails.LINE_BW_LCKOUT.getTl1ParameterName());
			}
		}

		return bwLckOut;
	}

	public String getRmtBwLockOut() {
		final Map<String, String> lineRow = getLineRow();

		String rmtBwLckOut = "";
		if (lineRow != null) {
			if (lineRow.containsKey(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTl1ParameterName())) {
				rmtBwLckOut = lineRow.get(OSRPLineComponentDetails.LINE_RMTBW_LCKOUT.getTl1ParameterName());
			}
		}

		return rmtBwLckOut;
	}

	public String getOVPNID() {
		final Map<String, String> lineRow = getLineRow();

		String ovpnId = "";
		if (lineRow != null) {
			if (lineRow.containsKey(OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName())) {
				ovpnId = lineRow.get(OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName());
			}
		}

		return ovpnId;
	}

	public String getTODRHBSDCLNTIME() {
		final Map<String, String> lineRow = getLineRow();

		String todrHBSDClnTimeStamp = "";
		if (lineRow != null) {
			if (lineRow.containsKey(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTl1ParameterName())) {
				todrHBSDClnTimeStamp = lineRow.get(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME.getTl1ParameterName());
			}
		}

		return todrHBSDClnTimeStamp;
	}

	/**
	 * Unlike the named getters, this returns null for a missing key.
	 */
	public String getProperty(final String key) {
		return getLineRow().get(key);
	}

	public String getAid() {
		return lineAid;
	}

	public String getShelfNo() {
		// Takes the text before the first hyphen of the ID, so "3-1" gives "3".
		return getLineRow().get("ID").split(String.valueOf('-'))[0];
	}

	/**
	 * These return null when the key is absent.
	 */
	public String getLocalState() {
		return getLineRow().get("STATE");
	}

	public String getRemoteState() {
		return getLineRow().get("RMTSTATE");
	}

	public String getSpanLossValue() {
		if (getLineRow().containsKey("SPANLOSSEXCACTION")) {
			return getLineRow().get("SPANLOSSEXCACTION");
		} else {
			return "";
		}
	}

	public String getIgnoreFaultValue() {
		if (getLineRow().containsKey("IGNOREFAULTS")) {
			return getLineRow().get("IGNOREFAULTS");
		} else {
			return "";
		}
	}

	/**
	 * Object equality for LineData
	 * 
	 * @return
	 */
	@Override
	public boolean equals(Object line) {
		// Equality uses only the AID; two lines with the same AID and different properties are
		// equal.
		if (line instanceof LineData && line != null) {
			return (((LineData) line).getAid()).equals(this.getAid());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashing on the AID keeps hashCode consistent with equals.
		if (getAid() == null) {
			return super.hashCode();
		} else {
			return getAid().hashCode();
		}
	}
}
