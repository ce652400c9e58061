/*
 * Defines a closed set of operational measurement types. Each holds a key and a display name, read
 * from the OM resources through paired entries such as COS KEY and COS NAME. The constructor is
 * private, so the public static constants at the end are the only instances. Each is*Type method
 * tests this instance's key against a fresh lookup of one KEY entry, so callers can branch on the
 * type without comparing to a constant by reference. toString returns the key rather than the
 * name.
 */
package com.jalnovel.optical.viking.operationalMeasurements.types;

import com.jalnovel.optical.viking.operationalMeasurements.util.OMReleaseConstants;
import com.jalnovel.optical.viking.operationalMeasurements.util.OMResourceAdapter;

/**
 * An operational measurements type, identified by a key and a name read from the OM resources.
 */
public class OMType implements OMReleaseConstants {
	/**
	 * Every is*Type check and toString depend on this value, and the checks call equals on it, so
	 * a null key would make them throw.
	 */
	private final String key;
	/**
	 * Display text from the matching NAME resource; within this class only getName reads it.
	 */
	private final String name;

	/**
	 * Private, so no outside code can add types; a new kind needs a KEY entry, a NAME entry and a
	 * constant below.
	 */
	private OMType(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	/**
	 * The resource is read again on every call instead of comparing with COS.key; both read the
	 * same entry, so they agree as long as the resource returns the same string each time.
	 */
	public boolean isCOSType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("COS KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * An exact, case-sensitive match against the plain ETHERNET KEY entry only; an ETH100, ETH40G,
	 * ETH10G or ETH100G instance passes only its own check unless those resource strings are
	 * equal.
	 */
	public boolean isETHType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("ETHERNET KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isETH100Type() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("ETHERNET100 KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	
	
	/**
	 * The 100G, 40G and 10G Ethernet checks are separate methods, so a caller that wants any
	 * Ethernet rate must test each of them.
	 */
	public boolean isETH100GType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("ETHERNET100G KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	
	public boolean isETH40GType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("ETHERNET40G KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	
	public boolean isETH10GType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("ETHERNET10G KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	

	/**
	 * Like the Ethernet group, the FIBERCHANNEL, FIBERCHANNEL100 and FIBERCHANNEL10G checks are
	 * separate exact matches, so covering all three takes three calls.
	 */
	public boolean isFCType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	

	public boolean isFC100Type() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL100 KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}
	public boolean isFC10GType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL10G KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The three INTERFACE checks follow the same pattern: each matches one entry exactly and says
	 * nothing about the others.
	 */
	public boolean isIFType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("INTERFACE KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	
	
	public boolean isIF100Type() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("INTERFACE100 KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	
	public boolean isIF10GType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("INTERFACE10G KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * True only when the key equals the LAG KEY string; the lookup happens here, not when the
	 * class initializes.
	 */
	public boolean isLAGType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("LAG KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	

	public boolean isWANType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("WAN KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	

	public boolean isRPRType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("RPR KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	

	public boolean isMIPType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("MIP KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	
	
	public boolean isMEPType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("MEP KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The checks from here down cover the remaining constants one by one, each tied to its own KEY
	 * entry.
	 */
	public boolean isVCEType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("VCE KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isTNEType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("TNE KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}	

	public boolean isRLEType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("RLE KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isFLEXType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("FLEX KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isETTPType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("ETTP KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isCBRTTPType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("CBRTTP KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * The last check; a new constant that callers need to branch on needs a method of this form
	 * that reads its KEY entry.
	 */
	public boolean isPKTIWFType() {
		if (key.equals(
				OMResourceAdapter.resources.getStringSafely("PKTIWF KEY"))) {
			return true;
		}
		else {
			return false;
		}
	}
	

	/**
	 * Gives the key, not the display name, so anything that shows or compares an OMType through
	 * its string form sees the key; use getName for the label.
	 */
	public String toString() { return getKey(); }

//	---------------------------------------------------------  Static definitions

	public static final OMType COS = new OMType(
			OMResourceAdapter.resources.getStringSafely("COS KEY"), 
			OMResourceAdapter.resources.getStringSafely("COS NAME"));
	
	/**
	 * These constants are built in declaration order when the class initializes, so
	 * OMResourceAdapter.resources must already work the first time any OMType member is used. Each
	 * constant reads its KEY and NAME entries once and keeps them, while the is*Type checks read
	 * the KEY entry again on every call.
	 */
	public static final OMType ETH = new OMType(
			OMResourceAdapter.resources.getStringSafely("ETHERNET KEY"), 
			OMResourceAdapter.resources.getStringSafely("ETHERNET NAME"));
	
	public static final OMType ETH100 = new OMType(
			OMResourceAdapter.resources.getStringSafely("ETHERNET100 KEY"), 
			OMResourceAdapter.resources.getStringSafely("ETHERNET100 NAME"));

	public static final OMType ETH100G = new OMType(
			OMResourceAdapter.resources.getStringSafely("ETHERNET100G KEY"), 
			OMResourceAdapter.resources.getStringSafely("ETHERNET100G NAME"));
	
	public static final OMType ETH40G = new OMType(
			OMResourceAdapter.resources.getStringSafely("ETHERNET40G KEY"), 
			OMResourceAdapter.resources.getStringSafely("ETHERNET40G NAME"));
	
	public static final OMType ETH10G = new OMType(
			OMResourceAdapter.resources.getStringSafely("ETHERNET10G KEY"), 
			OMResourceAdapter.resources.getStringSafely("ETHERNET10G NAME"));
	
	public static final OMType FC = new OMType(
			OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL KEY"), 
			OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL NAME"));
	
	public static final OMType FC100 = new OMType(
			OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL100 KEY"), 
			OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL100 NAME"));
	
	public static final OMType FC10G = new OMType(
			OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL10G KEY"), 
			OMResourceAdapter.resources.getStringSafely("FIBERCHANNEL10G NAME"));
	
	public static final OMType IF = new OMType(
			OMResourceAdapter.resources.getStringSafely("INTERFACE KEY"), 
			OMResourceAdapter.resources.getStringSafely("INTERFACE NAME"));

	public static final OMType IF100 = new OMType(
			OMResourceAdapter.resources.getStringSafely("INTERFACE100 KEY"), 
			OMResourceAdapter.resources.getStringSafely("INTERFACE100 NAME"));

	public static final OMType IF10G = new OMType(
			OMResourceAdapter.resources.getStringSafely("INTERFACE10G KEY"), 
			OMResourceAdapter.resources.getStringSafely("INTERFACE10G NAME"));
	
	public static final OMType LAG = new OMType(
			OMResourceAdapter.resources.getStringSafely("LAG KEY"), 
			OMResourceAdapter.resources.getStringSafely("LAG NAME"));

	public static final OMType WAN = new OMType(
			OMResourceAdapter.resources.getStringSafely("WAN KEY"), 
			OMResourceAdapter.resources.getStringSafely("WAN NAME"));

	public static final OMType RPR = new OMType(
			OMResourceAdapter.resources.getStringSafely("RPR KEY"), 
			OMResourceAdapter.resources.getStringSafely("RPR NAME"));	

	public static final OMType VCE = new OMType(
			OMResourceAdapter.resources.getStringSafely("VCE KEY"), 
			OMResourceAdapter.resources.getStringSafely("VCE NAME"));	

	public static final OMType TNE = new OMType(
			OMResourceAdapter.resources.getStringSafely("TNE KEY"), 
			OMResourceAdapter.resources.getStringSafely("TNE NAME"));
	
	public static final OMType RLE = new OMType(
			OMResourceAdapter.resources.getStringSafely("RLE KEY"), 
			OMResourceAdapter.resources.getStringSafely("RLE NAME"));
	
	public static final OMType MIP = new OMType(
			OMResourceAdapter.resources.getStringSafely("MIP KEY"), 
			OMResourceAdapter.resources.getStringSafely("MIP NAME"));
	
	public static final OMType MEP = new OMType(
			OMResourceAdapter.resources.getStringSafely("MEP KEY"), 
			OMResourceAdapter.resources.getStringSafely("MEP NAME"));
	
	public static final OMType FLEX = new OMType(
			OMResourceAdapter.resources.getStringSafely("FLEX KEY"), 
			OMResourceAdapter.resources.getStringSafely("FLEX NAME"));

	public static final OMType ETTP = new OMType(
			OMResourceAdapter.resources.getStringSafely("ETTP KEY"), 
			OMResourceAdapter.resources.getStringSafely("ETTP NAME"));

	public static final OMType CBRTTP = new OMType(
			OMResourceAdapter.resources.getStringSafely("CBRTTP KEY"), 
			OMResourceAdapter.resources.getStringSafely("CBRTTP NAME"));

	/**
	 * The last constant; adding a type means a pair of resource entries and a declaration like
	 * this one.
	 */
	public static final OMType PKTIWF = new OMType(
			OMResourceAdapter.resources.getStringSafely("PKTIWF KEY"), 
			OMResourceAdapter.resources.getStringSafely("PKTIWF NAME"));

}
