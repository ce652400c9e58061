/*
 * Describes one payload rate, identified by a key string with SONET, SDH and optionally SDH-J
 * display texts, and records which cross-connect types it supports. The prefix of the key decides
 * the rate family (STS, VT, ODU/OTM, VCE, OCH and others), and the size helpers parse the rest of
 * the key to get a capacity. The higher and lower methods rank two rates using those helpers. The
 * constructors filter the given list of cross-connect types against a fixed constant table chosen
 * by key family and keep the matches in supportedCCT, which clone and getSupportedCCT both work
 * from.
 */
package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.crossconnects.common.Constants;
import com.jalnovel.optical.viking.connections.evpl.common.EVPLCrossConnectionConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class VikingPayloadRate extends Constant implements VikingPayloadRateI, Cloneable {

	/**
	 * Holds the matching cross-connect type constants, in constant-table order rather than the
	 * order of the list passed in; it stays empty when that list is null.
	 */
	private ArrayList supportedCCT = new ArrayList();

	/**
	 * Key suffixes that getODUCapacity compares after the first three characters, ignoring case.
	 */
	private static final String ONE = "1";
	private static final String ZERO = "0";
	private static final String FLEX = "FLEX";
	private static final String ONEX = "1X";
	private static final String TWO = "2";
	private static final String TWOE = "2E";
	private static final String THREE = "3";
	private static final String THREE_E = "3E";
	private static final String C_ONE = "C1";
	private static final String C_TWO = "C2";
	private static final String C_THREE = "C3";
	private static final String C_FOUR = "C4";
	private static final String C_FIVE = "C5";
	private static final String C_SIX = "C6";
	private static final String C_SEVEN = "C7";
	private static final String C_EIGHT = "C8";

	/**
	 * Always filters against the Constants table: each table entry's type is wrapped in a new
	 * Constant, and the entry is kept only if the given list contains that Constant.
	 */
	public VikingPayloadRate(String key, String sonetDisplay,
			String sdhDisplay, List cct) {
		super(key, sonetDisplay, sdhDisplay);
		if (cct != null) {
			for (int i=0; i<Constants.crossConnectTypeConstants.length; i++) {
				if (cct.contains(new Constant(Constants.crossConnectTypeConstants[i].getType()))) {
					supportedCCT.add(Constants.crossConnectTypeConstants[i]);
				}
			}
		}
	}
	
	public VikingPayloadRate(String key, String sonetDisplay,
			String sdhDisplay, String sdhjDisplay, List cct) {
		super(key, sonetDisplay, sdhDisplay, sdhjDisplay);
		if (cct != null) {
			// Keys starting with OTM, ODU1, ETH10G, OC192 or FLEX are checked against the
			// CrossConnectionConstants table, VCE keys against the EVPL table, and every other key
			// against the Constants table.
			if (key.startsWith("OTM") || key.startsWith("ODU1") || key.startsWith("ETH10G")
				|| key.startsWith("OC192") || key.startsWith("FLEX")) {
				for (int i=0; i<CrossConnectionConstants.crossConnectTypeConstants.length; i++) {
					if (cct.contains(new Constant(CrossConnectionConstants.crossConnectTypeConstants[i].getType()))) {
						supportedCCT.add(CrossConnectionConstants.crossConnectTypeConstants[i]);
					}
				}
			} else if (key.startsWith("VCE")) {
				for (int i=0; i<EVPLCrossConnectionConstants.crossConnectTypeConstants.length; i++) {
					if (cct.contains(new Constant(EVPLCrossConnectionConstants.crossConnectTypeConstants[i].getType()))) {
						supportedCCT.add(EVPLCrossConnectionConstants.crossConnectTypeConstants[i]);
					}
				}
			} else {
				for (int i=0; i<Constants.crossConnectTypeConstants.length; i++) {
					if (cct.contains(new Constant(Constants.crossConnectTypeConstants[i].getType()))) {
						supportedCCT.add(Constants.crossConnectTypeConstants[i]);
					}
				}
			}
		}
	}

	public Object clone() {
		// The copy is built from a shallow copy of supportedCCT, passed as its cct list, so the
		// key-prefix filter runs again on the new instance; the display mode is then copied across
		// by hand.
		VikingPayloadRate temp = new VikingPayloadRate(key, sonetDisplay, sdhDisplay, sdhjDisplay, (List) supportedCCT.clone());
		temp.setDisplayMode(getDisplayMode());
		return temp;
	}

	public int getSTSChannels() {
		if (isSTSRate()) {
			String rate = getKey();
			// drop a trailing concatenation marker before parsing the channel count
			int end = rate.indexOf('C') > 0 ? rate.length()-1 : rate.length();
			// For a key such as STS12C the trailing character is dropped, leaving "12", so the
			// result is 12; for STS3 the whole suffix "3" is used. A suffix that is not numeric
			// throws NumberFormatException.
			return new Integer(rate.substring(3,end)).intValue();
		}
		return 0;
	}

	public int getVTsInVTG() {
		if (isVTRate()) {
			// The third character of the key gives the count: '6' gives 1, '3' gives 2, '2' gives
			// 3, '1' gives 4, and any other character gives 0.
			switch (getKey().charAt(2)) {
			case '6':
				return 1;
			case '3':
				return 2;
			case '2':
				return 3;
			case '1':
				return 4;
			default:
				return 0;
			}
		}
		return 0;
	}
	
	public int getODUCapacity() {
		if (isODURate()) {
			String rate = getKey();
			// The part of the key after its first three characters is checked against each known
			// suffix in turn; for example ODU2 gives "2" and so 8, and ODUC3 gives "C3" and so
			// 120.
			if(rate.substring(3, rate.length()).equalsIgnoreCase(ZERO))
				return 1;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(ONE))
				return 2;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(ONEX))
				return 4;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(FLEX))
				return 1;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(TWO))
				return 8;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(TWOE))
				return 8;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(THREE))
				return 16;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(THREE_E))
				return 16;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_ONE))
				return 40;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_TWO))
				return 80;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_THREE))
				return 120;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_FOUR))
				return 160;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_FIVE))
				return 200;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_SIX))
				return 240;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_SEVEN))
				return 280;
			if(rate.substring(3, rate.length()).equalsIgnoreCase(C_EIGHT))
				return 320;
			// Numeric suffixes not matched above give 40 when above 3 (ODU4 gives 40) and 1
			// otherwise; a non-numeric suffix throws NumberFormatException.
			if(new Integer(rate.substring(3, rate.length())).intValue() > 3)
				return 40;
			
			return 1;
		}
		return 0;
	}
	
	public int getEVPLCapacity() {
		if (isEVPLRate()) {
			return 1;
		}
		return 0;
	}

	public boolean higher(PayloadRateI rate) {
		// A null rate always counts as lower than this one.
		if (rate == null)
			return true;

		if (isODURate()) {
			// The other rate is cast to VikingPayloadRateI; if it is not an ODU rate its capacity
			// is 0, so any ODU rate with capacity above 0 ranks higher.
			if(getODUCapacity() > ((VikingPayloadRateI) rate).getODUCapacity())
				return true;
			else
				return false;
		}
		else if (isSTSRate()) {
			// Any STS rate ranks above any VT rate, and between two STS rates more channels ranks
			// higher.
			if (rate.isVTRate())
				return true;
			if (getSTSChannels() > rate.getSTSChannels())
				return true;
		} else {
			if (rate.isSTSRate())
				return false;
			// For non-STS rates a smaller VT count per group ranks higher, so a key with '6' (1)
			// beats one with '1' (4).
			if (getVTsInVTG() < rate.getVTsInVTG())
				return true;
		}
		return false;
	}

	public boolean isEquivalent(PayloadRateI rate) {
		return equals(rate);
	}

	public boolean isSTSRate() {
		return getKey().startsWith("STS");
	}

	public boolean isVTRate() {
		return getKey().startsWith("VT");
	}
	
	public boolean isODURate() {
		String rate = getKey();
		if (rate.startsWith("OTM") || rate.startsWith("ODU"))
			return true;
		
		return false;
	}
	
	public boolean isGENRate() {
		String rate = getKey();
		if (rate.startsWith("ETH10G") || rate.startsWith("OC192")
				|| rate.startsWith("FLEX"))
			return true;
		
		return false;
	}
	
	public boolean isEVPLRate() {
		return getKey().startsWith("VCE");
	}

	public boolean isOCHRate() {
		return getKey().startsWith("OCH");
	}

	public boolean lower(PayloadRateI rate) {
		// Unequal rates that higher does not rank above the argument count as lower, including
		// rates of equal capacity.
		if (equals(rate))
			return false;
		return !higher(rate);
	}

	public boolean isSTS48CRate() {
		if (getKey().equalsIgnoreCase("STS48c"))
			return true;
		return false;
	}

	public String getPMTemplate() {
		return getKey();
	}
	
	public ArrayList getSupportedCCT() {
		// Returns the internal list itself, so changes made by the caller change this rate's
		// supported types.
		return supportedCCT;
	}
}
