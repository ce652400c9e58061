package com.jalnovel.optical.viking.protection.util;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Protection Util functions.
 */
public class ProtectionUtil {

	/**
	 * Fixed-size list from Arrays.asList; contains works, but add or remove would throw.
	 */
	public static final List<String> iOPS_PECS = Arrays.asList(new String[] {"NTK538CS", "NTK538DS", "NTK538DU", "NTK538DW","NTK538FS","NTK538FU", "NTK538FW"});
	/**
	 * Mutable and public; the static block fills it once at class load, and later additions change
	 * what isGuardTimesupported reports.
	 */
	public static List<String> PECSupportsGuardTime = new ArrayList<String>();	
	
	static {
		PECSupportsGuardTime.add("NTK532BA");
		PECSupportsGuardTime.add("NTK532DA");
		PECSupportsGuardTime.add("NTK532DE");
		PECSupportsGuardTime.add("NTK530QA");
		PECSupportsGuardTime.add("NTK530QM");
		PECSupportsGuardTime.add("NTK530QP");
		PECSupportsGuardTime.add("NTK530QE");
	}
	
	/**
	 * Checks whether the given PEC supports guard time.
	 * 
	 * @param equipment The PEC.
	 * @return Based on the PEC returning either true or false
	 *
	 */
	public static boolean isGuardTimesupported(String equipment){
			// Exact, case-sensitive match; a null PEC simply yields false.
			if(PECSupportsGuardTime.contains(equipment)){
				return true;
			} 
		return false;
	}
	
	
	/**
	 * Checks whether the facility's parent equipment is a TRM with an iOPS PEC.
	 * 
	 * @param facility The facility object.
	 * @return Based on the PEC returning either true or false
	 *
	 */
	public static boolean isiOPSSupported(Object facility){
		if(facility != null && facility instanceof VikingFacility)
		{
			VikingEquipmentI eqpt = ((VikingFacility) facility).getParentEqp();
			// Only facilities whose parent equipment type prints as "TRM" can qualify; a missing
			// parent yields false before the PEC is read.
			if(eqpt == null || !"TRM".equals(((Object) eqpt.getType()).toString()))
				return false;
			// Calls toString on the PROVPEC value, so a missing attribute value would throw
			// instead of returning false.
			return  (iOPS_PECS.contains(eqpt.getAttributes().getPropertyValue(
							"PROVPEC")
							.toString()));	
		}
		return false;
	}
	
	/**
	 * Checks whether the equipment is a PDH card.
	 * 
	 * @param equipment The parent object.
	 * @return Based on the PEC returning either true or false
	 *
	 */
	public static boolean isPDH(Object equipment){
		// Non-EquipmentI objects and null return false; a PDH card is recognised only by the exact
		// PROVPEC "NTK690AA".
		if(equipment != null && equipment instanceof EquipmentI){	
			EquipmentI eqpt = (EquipmentI)equipment;
			return (eqpt.getAttributes().getPropertyValue(
					"PROVPEC")
					.toString()).equals("NTK690AA");
		}	
		return false;
	}	
	
}
