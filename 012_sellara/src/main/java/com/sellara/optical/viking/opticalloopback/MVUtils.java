/*
 * String helpers that convert between the OCH and ADJ forms of an AID, look up far-end addresses
 * and loopback equipment, and test a row against the selected equipment filter. The handler and
 * the controller call them statically, and none keeps state between calls.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Set;
import java.util.TreeSet;

public class MVUtils {
	
	public static final String OCH= "OCH";
	
	public static final String ADJ= "ADJ";
	
	/**
	 * Maps an OCH AID to its ADJ key by swapping the first OCH for ADJ and dropping the last
	 * dash-separated token; for example, "OCH-1-2-3-9" becomes "ADJ-1-2-3". Null, and AIDs without
	 * OCH, come back unchanged.
	 */
	public static String getAdjAidfromOChAid(String endPoint){
		if(endPoint == null ){
			return endPoint;
		}
		if( endPoint.contains(OCH)) {
			endPoint = endPoint.replaceFirst(OCH, ADJ);
			endPoint=endPoint.substring(0, endPoint.lastIndexOf('-'));
		}
		return endPoint;
	}
	
	/**
	 * Reverse mapping with a fixed suffix; for example, "ADJ-1-2-3" becomes "OCH-1-2-3-152877".
	 * ADJ-TX is tested first because it also contains ADJ and would otherwise turn into
	 * "OCH-TX-...".
	 */
	public static String getOchAidfromAid(String aid) {
		if(aid != null) {
			if(aid.contains("ADJ-TX")) {
				aid=aid.replaceFirst("ADJ-TX", OCH);
				aid=aid+"-"+"152877";
			}else if (aid.contains(ADJ)){
				aid=aid.replaceFirst(ADJ, OCH);
				aid=aid+"-"+"152877";
			}		
		}
		return aid;
	}
	/**
	 * Same mapping, but with the given wavelenght as the suffix. When either argument is null, it
	 * falls back to the fixed-suffix form.
	 */
	public static String getOchAidfromAid(String aid, String wavelenght) {
		if( aid != null && wavelenght != null){
			if(aid.contains("ADJ-TX")) {
				aid=aid.replaceFirst("ADJ-TX", OCH);
				aid=aid+"-"+wavelenght;
			}else if (aid.contains(ADJ)){
				aid=aid.replaceFirst(ADJ, OCH);
				aid=aid+"-"+wavelenght;
			}		
		}else {
			aid=getOchAidfromAid(aid);
		}
		return aid;
	}
	
	/**
	 * Returns, as a string, the PROVFEADDR attribute of the first facility whose AID matches
	 * ignoring case. Returns null when no facility matches; null slots in the facility array are
	 * skipped.
	 */
	public static String findFarEndEquipmentAddress(final String aid, final EquipmentI cmdEquip) {
		String forEndEquip=null;
		FacilityI[] facArray= cmdEquip.getFacilities();
		for(FacilityI cfac : facArray){
			if(cfac !=null && cfac.getAID().equalsIgnoreCase(aid)){
				ConstantI farEndAid = (ConstantI) cfac.getAttributes().getPropertyValue("PROVFEADDR");
				return farEndAid.toString();
			}
		}
		return forEndEquip;
	}
	
	/**
	 * Replaces the text before the first dash with OCH and appends "-5-152877"; for example,
	 * "LINE-1-2" becomes "OCH-1-2-5-152877". The AID must be non-null and contain a dash, since
	 * otherwise substring(0, -1) throws.
	 */
	public static String getLineOchAid(String lineAid){
		
		if( !lineAid.contains(OCH)){
			lineAid=lineAid.replaceFirst(lineAid.substring(0, lineAid.indexOf('-')), OCH);
			lineAid=lineAid.concat("-5-152877");
		}
		return lineAid;
		
	}
	/**
	 * Same conversion, using "-5-" plus the given value as the suffix. An AID that already holds
	 * OCH, or a null value, is returned unchanged.
	 */
	public static String getLineOchAid(String lineAid, String wavelgnt){
		
		if( !lineAid.contains(OCH) && wavelgnt != null){
			lineAid=lineAid.replaceFirst(lineAid.substring(0, lineAid.indexOf('-')), OCH);
			lineAid=lineAid.concat("-5-"+wavelgnt);
		}else {
			getAdjAidfromOChAid(lineAid);
		}
		return lineAid;
		
	}
	
	/**
	 * Compares the selected equipment with the row's command equipment AID token by token,
	 * splitting on dashes. At the first differing token, the row matches only if the selected
	 * token is "All". For example, "A-1-All" matches "A-1-7", while "A-2" does not. Nulls, AIDs
	 * without dashes, and row AIDs with fewer tokens than the selection always match.
	 */
	public static boolean isFilterCriteriaMatched(final ManualValidationController controller, final ManualValidationData mvdata){
		String selectedEquipment = controller.getSelectedEquipment();
		String ccmdEquipmentAid  = mvdata.getCmdEquip().getAID();
		
		if (selectedEquipment != null && ccmdEquipmentAid != null ) {
			if (selectedEquipment.contains("-") && ccmdEquipmentAid.contains("-")) {
				String[] aidTokens = selectedEquipment.split("-");
				String[] ccmdEquipmentTokens = ccmdEquipmentAid.split("-");
				
				if (ccmdEquipmentTokens.length >= aidTokens.length) {
					for (int i=0;i< aidTokens.length; i++) {
						if (!aidTokens[i].equals(ccmdEquipmentTokens[i])) {
							if ( aidTokens[i].equals("All") ) // no need to check more
								return true;
							if (!aidTokens[i].equals(ccmdEquipmentTokens[i])) {
								return false;
							}
						}
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * get loopback equipment from the port trail and set it as the selected and default degree of the given task
	 * @param mvdata
	 * @param equipmentModel
	 * @param portTrail
	 * @param direction
	 */
	public static void updateLoopbackConnectionDegree(final ManualValidationData mvdata, final EquipmentModelI equipmentModel, final String portTrail, String direction) {
		if(equipmentModel != null && mvdata != null && portTrail != null && direction != null ){
			EquipmentI lpbkEquipment= getLpbkEquipFromCrsOchData(equipmentModel, portTrail, direction);
			// Equipment that is already a possible degree is simply selected and made the default.
			if(lpbkEquipment !=null && mvdata.getPossibleDegreeSet().contains(lpbkEquipment)){
				//set the degree
				mvdata.setSelectedDegree(lpbkEquipment.getAID());
				mvdata.setDefDegree(lpbkEquipment);
			}else if(lpbkEquipment !=null && !mvdata.getPossibleDegreeSet().contains(lpbkEquipment)){
				// Otherwise the possible set is replaced by a set holding only that equipment,
				// ordered with EquipmentComprator. A null lookup result leaves the row untouched.
				Set<EquipmentI> equipList= new TreeSet<EquipmentI>(new ManualValidationRawData.EquipmentComprator());
				equipList.add(lpbkEquipment);
				mvdata.setPossibledegree(equipList);
				mvdata.setSelectedDegree(lpbkEquipment.getAID());
				mvdata.setDefDegree(lpbkEquipment);
			}
		}
	}

	/**
	 * get loopback equipment from crsOchConnectionData
	 * @param equipmentModel
	 * @param portTrail
	 * @param direction
	 * @return
	 */
	public static EquipmentI getLpbkEquipFromCrsOchData(EquipmentModelI equipmentModel, String portTrail, String direction) {
		EquipmentI lpbkEquip = null;
		try{
			// The ADD direction reads the last comma-separated entry of the trail; any other
			// direction reads the first. The text from '(' onward is cut, and the first two dash
			// tokens form the equipment AID. For example, "OCH-1-2-3(a),OCH-4-5-6(b)" with DROP
			// gives "OCH-1".
			final String[] token = portTrail.split(",");
			String ochId = "";
			if(direction.equals("ADD")){
				ochId = token[(token.length)-1].substring(0, token[(token.length)-1].indexOf('('));
			}else{
				ochId = token[0].substring(0, token[0].indexOf('('));
			}
			
			String[] aidToken = ochId.split("-");
			String aid = aidToken[0] + "-" + aidToken[1];
			lpbkEquip = equipmentModel.findEquipment(new VikingId(aid, true, false));
			
		}catch(Exception ex) {
			System.err.println("Exception occured while getting default degree equipment from connection data");
		}
		
		return lpbkEquip;
	}

}
