/*
 * Answers TCM questions for facilities on the NTK665AA card from a three-entry table keyed by
 * parent PEC, rate key and either service type or rate. getKey builds the key, and tcmTypeMap
 * gives the allowed TCM types. getSupportedLevels then returns TCM1 through TCM6 for an allowed
 * type. supportsTCM adds a sibling check through TCMUtils unless the facility's family exempts it.
 * Unlike the PKTOTN handler, it has no WAN-child check and no TCTP-only list; every mapped key
 * allows TTP, MCTP and TCTP.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 *This class will be responsible for handling TCM related Operations for a PKTOTN xcif facility(NTK665AA).
 *
 */
public class CardHandlerForPKTOTNXCIF implements CardHandler{
	 /**
	  * Built once in the static block and wrapped unmodifiable; every entry points at the same
	  * allTCMTypes list.
	  */
	 private static Map<String, List<TCMInfo.TCMType>> tcmTypeMap = new HashMap<String, List<TCMInfo.TCMType>>();
	 private static List<TCMInfo.TCMLevel> tcmLevels1to6 = new ArrayList<TCMInfo.TCMLevel>();
	 private static List<TCMInfo.TCMType> allTCMTypes = new ArrayList<TCMInfo.TCMType>();
	 private static List<TCMInfo.TCMType> onlyTTPSupported = new ArrayList<TCMInfo.TCMType>();
	 private EquipmentModelI equipmentModel;
	 
	  static{
		  tcmLevels1to6.add(TCMInfo.TCMLevel.TCM1);
		  tcmLevels1to6.add(TCMInfo.TCMLevel.TCM2);
		  tcmLevels1to6.add(TCMInfo.TCMLevel.TCM3);
		  tcmLevels1to6.add(TCMInfo.TCMLevel.TCM4);
		  tcmLevels1to6.add(TCMInfo.TCMLevel.TCM5);
		  tcmLevels1to6.add(TCMInfo.TCMLevel.TCM6);
		  tcmLevels1to6 = Collections.unmodifiableList(tcmLevels1to6);
		  
		  allTCMTypes.add(TCMInfo.TCMType.TTP);
		  allTCMTypes.add(TCMInfo.TCMType.MCTP);
		  allTCMTypes.add(TCMInfo.TCMType.TCTP);
		  allTCMTypes =  Collections.unmodifiableList(allTCMTypes);
		  
		  onlyTTPSupported.add(TCMInfo.TCMType.TTP);
		  onlyTTPSupported =  Collections.unmodifiableList(onlyTTPSupported);

		  // Example: parent PEC NTK665AA, rate key ODUTTP and rate ODU4 build key
		  // NTK665AA_ODUTTP_ODU4, which allows all three TCM types.
		  tcmTypeMap.put("NTK665AA_FTTP_OTU4", allTCMTypes);
		  tcmTypeMap.put("NTK665AA_ODUTTP_ODU4", allTCMTypes);
		  tcmTypeMap.put("NTK665AA_ODUTTP_ODU2", allTCMTypes);
		  
		  //make map unmodifiable
		  tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);
	  }
	  
	  public CardHandlerForPKTOTNXCIF(EquipmentModelI equipmentModel){
		  this.equipmentModel = equipmentModel;
	  }
	  
	  @Override
	  public List<TCMInfo.TCMLevel> getSupportedLevels(FacilityI facility, TCMInfo.TCMType tcmType) {
		  String key = getKey(facility);
		  if (key != null){
			  List<TCMInfo.TCMType> supportedTypes = this.tcmTypeMap.get(key);
			  if (supportedTypes != null && !supportedTypes.isEmpty()){
				  if (supportedTypes.contains(tcmType)){
					  return tcmLevels1to6;
				  }
			  }
		  }
		  
		  return null;
	  }

	  @Override
	  public List<TCMInfo.TCMType> getSupportedTCMTypes(FacilityI facility) {
		  String key = getKey(facility);
		  
		  if (key != null){
			  List<TCMInfo.TCMType> supportedTypes = this.tcmTypeMap.get(key);

			  List<TCMInfo.TCMType> validatedTCMTypes = TCMUtils.validateSupportedTCMTypes(facility, equipmentModel, supportedTypes);

			  // An empty validated list is replaced by TTP alone for a facility that needs no
			  // sibling, that is family 127; other families then get null.
			  if (validatedTCMTypes == null || !validatedTCMTypes.isEmpty())
				  return validatedTCMTypes;
			  if (!isSiblingRequiredForTCM(facility))
				  return onlyTTPSupported;
		  }
		  
		  return null;
	  }

	  @Override
	  public boolean supportsTCM(FacilityI facility) {
		  if (facility == null)
			  return false;

		  String key = getKey(facility);
		  if (key != null && tcmTypeMap.containsKey(key)){
			  // Family 127 facilities with a mapped key support TCM without any sibling; others
			  // need TCMUtils to confirm a valid provisioned sibling.
			  if (!isSiblingRequiredForTCM(facility)){
				  return true;
			  }
			  else{
				  return TCMUtils.isValidSiblingProvisionedForTCM(facility, equipmentModel);
			  }
		  }
		  return false;
	  }
	  
	  @Override
	  /*
	   * Not used on PKTOTNXCIF Facilities
	   */
	  public String getInterfaceType(FacilityI facility) {
		  return null;
	  }
	
	  private String getKey(FacilityI facility){
		  if (facility == null)
			  return null;
		String cardPEC = null;  
		StringBuilder keyBuilder = new StringBuilder();
		cardPEC = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
		ConstantI rate = facility.getRate();
		String serviceTypeOrOduRate = getServiceTypeOrODURate(facility);
		
		// All three parts must be present; a missing PEC, rate or family-derived value gives no
		// key.
		if (cardPEC != null && serviceTypeOrOduRate != null &&  rate != null ){
			keyBuilder.append(cardPEC);
			keyBuilder.append("_");
			keyBuilder.append(rate.getKey());
			keyBuilder.append("_");
			keyBuilder.append(serviceTypeOrOduRate);
			return keyBuilder.toString();
		}
		
		return null;
	}
	
	private String getServiceTypeOrODURate(FacilityI facility){
		if (facility != null){
			// Family 127 uses the service type and 123 the rate. Any other family yields null, so
			// getKey returns null and the facility is treated as unsupported.
			String serviceTypeOrOTURate = null;	
			
			// facility family codes decide between service type and rate
			switch (facility.getFamily()) {
				case 127:
					serviceTypeOrOTURate = TCMUtils.getServiceType(this.equipmentModel, facility);
					break;
					
				case 123:
					serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
					break;
			}
		
			return serviceTypeOrOTURate;
		}
		return null;
	}

		@Override
	public boolean isSiblingRequiredForTCM(FacilityI facility){
		if (facility != null){
			if (facility.getFamily() == 127){
				return false;
			}
		}
		return true;
	}
}
