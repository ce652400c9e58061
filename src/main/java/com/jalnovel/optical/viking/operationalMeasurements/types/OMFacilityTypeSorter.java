/*
 * Orders operational measurement rows for a SortedList by looking at the runtime type of each
 * pair. OMType values go to a shared IdComparator. Facility, RPR, MEP and MIP pairs are ordered
 * first by a rate or type key through the SortedList compare, then by their dash-separated
 * identifiers. compareIds splits identifiers on dashes and compares them segment by segment,
 * numerically where both segments are digits. Pairs of different kinds fall back to comparing rate
 * or type keys case-insensitively, and the static sort helpers only build a sorter around the
 * given collection.
 */
package com.jalnovel.optical.viking.operationalMeasurements.types;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.operationalMeasurements.OMController;
import com.jalnovel.optical.viking.operationalMeasurements.OMFacility;
import com.jalnovel.optical.viking.operationalMeasurements.OMMEP;
import com.jalnovel.optical.viking.operationalMeasurements.OMMIP;
import com.jalnovel.optical.viking.operationalMeasurements.OMRPR;
import com.jalnovel.optical.viking.operationalMeasurements.util.OMReleaseConstants;
import com.jalnovel.tnui.util.SortedList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Custom sorter used by Operational Measurements. 
 *
 */
public class OMFacilityTypeSorter extends SortedList implements OMReleaseConstants{
	/**
	 * Shared by every instance, and consulted only when both objects are OMType values.
	 */
	private static IdComparator idComparator = new IdComparator();

	protected OMFacilityTypeSorter() {}
	/**
	 * Each public constructor passes the collection straight to the SortedList constructor; the
	 * static sort methods below create one of these and keep no reference, so any effect on the
	 * collection comes from that constructor.
	 */
	public OMFacilityTypeSorter(Object[] objects) {		super(objects);	}
	public OMFacilityTypeSorter(Enumeration enumeration) {		super(enumeration);	}
	public OMFacilityTypeSorter(Hashtable hashtable) { super(hashtable); }
	public OMFacilityTypeSorter(Vector vector) { super(vector); }

	/**
	 * The checks run in this order, and a branch matches only when both objects are the same kind;
	 * a facility paired with an RPR, or any other mixed pair, drops to compareMixed.
	 */
	public int compare(Object thing1, Object thing2)  {
		if (thing1 instanceof OMType && thing2 instanceof OMType) {
			return idComparator.compare(thing1,thing2);
		} 
		else if (thing1 instanceof OMFacility && thing2 instanceof OMFacility) {
			return compareFacilities((OMFacility)thing1, (OMFacility)thing2);
		}
		else if (thing1 instanceof OMRPR && thing2 instanceof OMRPR) {
			return compareRPR((OMRPR)thing1, (OMRPR)thing2);
		}
		else if (thing1 instanceof OMMEP && thing2 instanceof OMMEP) {
			return compareMEP((OMMEP)thing1, (OMMEP)thing2);
		}
		else if (thing1 instanceof OMMIP && thing2 instanceof OMMIP) {
			return compareMIP((OMMIP)thing1, (OMMIP)thing2);
		}
		else {
			return compareMixed(thing1,thing2);
		}
	}

	/**
	 * Orders by the rate key of the underlying facility, then by the identifier as rewritten by
	 * getDSMFacilityId, so the part after a slash is compared first.
	 */
	private int compareFacilities(OMFacility a, OMFacility b) {
		String aType 					= a.getFacility().getRate().getKey();
		String bType 					= b.getFacility().getRate().getKey();
		String aId 						= null;
		String bId 						= null;
		int result 						= 0;

		if ((result = super.compare(aType, bType)) != 0) {
			return result;
		} else {
			aId = getDSMFacilityId(a.getFacility().getId().toString());
			bId = getDSMFacilityId(b.getFacility().getId().toString());
			return compareIds(aId, bId);
		}
	}

	/**
	 * Uses the same two steps as compareMIP and compareMEP: the facility type string first, then
	 * the identifier unchanged through compareIds.
	 */
	private int compareRPR(OMRPR a, OMRPR b) {
		String aType = a.getFacility().getType();
		String bType = b.getFacility().getType();
		String aId = null;
		String bId = null;
		int result = 0;

		if ((result = super.compare(aType, bType)) != 0) {
			return result;
		} else {
			aId = a.getFacility().getId();
			bId = b.getFacility().getId();
			return compareIds(aId, bId);
		}
	}
	
	private int compareMIP(OMMIP a, OMMIP b) {
		String aType = a.getFacility().getType();
		String bType = b.getFacility().getType();
		String aId = null;
		String bId = null;
		int result = 0;

		if ((result = super.compare(aType, bType)) != 0) {
			return result;
		} else {
			aId = a.getFacility().getId();
			bId = b.getFacility().getId();
			return compareIds(aId, bId);
		}
	}
	
	private int compareMEP(OMMEP a, OMMEP b) {
		String aType = a.getFacility().getType();
		String bType = b.getFacility().getType();
		String aId = null;
		String bId = null;
		int result = 0;

		if ((result = super.compare(aType, bType)) != 0) {
			return result;
		} else {
			aId = a.getFacility().getId();
			bId = b.getFacility().getId();
			return compareIds(aId, bId);
		}
	}

	/**
	 * Returns a negative, zero or positive value. Segments are compared only up to the shorter
	 * list, so "1-2" and "1-2-5" compare as equal. Segments that match ignoring case are skipped.
	 * At the first difference, a non-digit segment sorts before a digit segment, two digit
	 * segments compare numerically, and any other pair compares case-sensitively. Example: "1-10"
	 * against "1-9" has equal first segments, then 10 > 9 gives a positive result, where plain
	 * string order would put "10" first.
	 */
	public int compareIds(Object o1, Object o2) {
		StringTokenizer stA = new StringTokenizer(o1.toString(), new String("-"));
		StringTokenizer stB = new StringTokenizer(o2.toString(), new String("-"));
		String[] tokenAs = new String[stA.countTokens()];
		String[] tokenBs = new String[stB.countTokens()];
		int i = 0;		
		// Computed before the tokenizers are consumed, because countTokens counts only the tokens
		// that remain.
		int minOfAB = stA.countTokens() > stB.countTokens() ? stB.countTokens() : stA.countTokens();
		
		while (stA.hasMoreTokens()) {
			tokenAs[i++] = stA.nextToken();
		}		
		i = 0;
		while (stB.hasMoreTokens()) {
			tokenBs[i++] = stB.nextToken();
		}
		try {
			for (i = 0; i < minOfAB; i++) {
				if (tokenAs[i].toString().compareToIgnoreCase(tokenBs[i].toString()) != 0) {      // If has non-integers, compare as strings otherwise compare as integers
					
					if ((!isInteger(tokenAs[i].toString())) && ((isInteger(tokenBs[i].toString())))) {
						return -1;
					} else if ((isInteger(tokenAs[i].toString())) && (!isInteger(tokenBs[i].toString()))) {
						return 1;
					} else if ((isInteger(tokenAs[i].toString())) && (isInteger(tokenBs[i].toString()))) {
						// A digit segment too long for an int makes parseInt throw; the catch
						// below logs the exception and the pair then compares as equal.
						Integer int1 = Integer.parseInt(tokenAs[i].toString());
						Integer int2 = Integer.parseInt(tokenBs[i].toString());
						return int1.compareTo(int2);
					} else { // both are strings
						return tokenAs[i].toString().compareTo(tokenBs[i].toString());
					}
				}
			}
		} catch (NumberFormatException ex) {
			OMController.logError(ex);
		}					
		return 0;
	}
	/**
	 * True only for one or more digits, so an empty string, a sign or a decimal point makes it
	 * false.
	 */
	public static boolean isInteger(String strNumber){
		return strNumber.matches("\\d+");
	}

	//----------------------------------------------------------   Compare Mixed 
	private int compareMixed(Object objA, Object objB) {
		// Only RPR and plain facility objects yield a key here; for any other kind, such as an MEP
		// against an MIP, a type stays null and the pair compares as equal.
		String aType = null;
		String bType = null;

		if (objA instanceof OMRPR) {
			OMRPR aRPR = (OMRPR)objA;
			aType = aRPR.getFacility().getType();
		} 
		else if (objA instanceof OMFacility) {
			OMFacility aFacility = (OMFacility)objA;
			aType = aFacility.getFacility().getRate().getKey();
		}
		if (objB instanceof OMRPR) {
			OMRPR bRPR = (OMRPR)objB;
			bType = bRPR.getFacility().getType();
		} 
		else if (objB instanceof OMFacility) {
			OMFacility bFacility = (OMFacility)objB;
			bType = bFacility.getFacility().getRate().getKey();
		}
		if (aType != null && bType != null) {
			// Unlike the same-kind branches, this ignores case and never looks at identifiers.
			return aType.compareToIgnoreCase(bType);
		}
		else {
			return 0;
		}
	}

	//----------------------------------------------------------   Static Methods
	public static void sort(Object[] objects)		{ new OMFacilityTypeSorter(objects); }
	/**
	 * Each overload builds a throwaway sorter and returns nothing.
	 */
	public static void sort(Enumeration enumeration) { new OMFacilityTypeSorter(enumeration); }
	public static void sort(Hashtable hashtable)    { new OMFacilityTypeSorter(hashtable); }
	public static void sort(Vector vector) 			{ new OMFacilityTypeSorter(vector); }
	
	//----------------------------------------------------------   Private Methods
		private String getDSMFacilityId(String facilityId) {
			// Moves the text before the first slash to the end, joined by a dash: "3/1-2" becomes
			// "1-2-3". Without a slash the identifier is returned unchanged.
			String subAIDId = facilityId;
			int subAIDIndex = 0;
			int type2Len = facilityId.length();
			
			if ((subAIDIndex = facilityId.indexOf("/")) != -1) {
				subAIDId = facilityId.substring(subAIDIndex + 1, type2Len);
				subAIDId += "-" + facilityId.substring(0, subAIDIndex);
			}
			
			return subAIDId;
		}

}
