/*
 * Answers TCM support questions for facilities on the three listed cards. It turns each facility
 * into a string key and looks that key up in a static table of allowed TCM types. getKey maps the
 * parent card's PEC to a card type, then appends the facility's rate key and a rate string taken
 * from getServiceTypeOrODURate. Every public query starts from that key and answers null or false
 * when the key can't be built or isn't in the table. The static tables are filled once in the
 * static block and shared by every instance. The equipment model passed to the constructor is used
 * to find the parent PEC, the supporting termination point and child or sibling facilities.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This implements CardHandler interface to provide support levels of TCM type, level based on Facility model
 * </p>
 * <p>
 * It provides TCM support info for below cards.
 * <ul>
 * <li>NTK532GA</li>
 * <li>NTK532GN</li>
 * <li>NTK537BA</li>
 * </ul>
 * </p>
 */
public class CardHandlerForTRMOTNFlexMOTR implements CardHandler {
	// Lists of supported levels and TCM types
	private static List<TCMLevel> tcmLevels1to6 = new ArrayList<TCMLevel>();
	/**
	 * Filled with TTP, MCTP and TCTP in that order, then wrapped read-only. The same list object
	 * is the table value for every OTU and ODU key except ODUC2.
	 */
	private static List<TCMType> allTCMTypes = new ArrayList<TCMType>();
	/**
	 * Holds just TTP. It is the table entry for the ODUC2 key and also the fallback that
	 * getSupportedTCMTypes returns when validation leaves nothing and no sibling is needed.
	 */
	private static List<TCMType> onlyTTPSupported = new ArrayList<TCMType>();
	/**
	 * Holds just TCTP and is shared by every WAN, ETTP and STTP key.
	 */
	private static List<TCMType> onlytCTPSupported = new ArrayList<TCMType>();
	/**
	 * Read by getKey for the parent PEC, by the family 2 termination point lookup, and by the
	 * child and sibling checks in supportsTCM.
	 */
	private EquipmentModelI equipmentModel = null; // equipment model providing
													// card data
	// Map of key combination of card type, rate and service type or ODU rate
	// to list of supported TCM types
	private static Map<String, List<TCMType>> tcmTypeMap = new HashMap<String, List<TCMType>>();
	// Map of PEC and card type mapping
	private static Map<String, String> TRMCardTypeMap = new HashMap<String, String>();

	// Keys of the TCM type map, built from the card type, rate and service type or ODU rate.
	private static final String TRM_CARD_TYPE_OTNFMOTR_G = "TRM_CARD_TYPE_OTNFMOTR_G";
	/**
	 * Each key joins the card type, the facility rate key and the rate string with underscores,
	 * matching what getKey builds. For example, a facility on NTK532GN with rate key OTUTTP and
	 * rate OTU3 yields this key.
	 */
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU3 = TRM_CARD_TYPE_OTNFMOTR_G + "_OTUTTP_OTU3";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU4 = TRM_CARD_TYPE_OTNFMOTR_G + "_OTUTTP_OTU4";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU2 = TRM_CARD_TYPE_OTNFMOTR_G + "_OTUTTP_OTU2";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU1 = TRM_CARD_TYPE_OTNFMOTR_G + "_OTUTTP_OTU1";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU2E = TRM_CARD_TYPE_OTNFMOTR_G + "_OTUTTP_OTU2E";

	/**
	 * ODU keys use ODUTTP as the rate key segment; ODUC2 is the one ODU key limited to TTP.
	 */
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODUC2 = TRM_CARD_TYPE_OTNFMOTR_G + "_ODUTTP_ODUC2";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU2 = TRM_CARD_TYPE_OTNFMOTR_G + "_ODUTTP_ODU2";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU1 = TRM_CARD_TYPE_OTNFMOTR_G + "_ODUTTP_ODU1";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU4 = TRM_CARD_TYPE_OTNFMOTR_G + "_ODUTTP_ODU4";
	/**
	 * Both SONET/SDH rate keys allow TCTP only.
	 */
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_STTP_STM64 = TRM_CARD_TYPE_OTNFMOTR_G + "_STTP_STM64";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_STTP_OC192 = TRM_CARD_TYPE_OTNFMOTR_G + "_STTP_OC192";
	/**
	 * The WAN Ethernet keys, flex and non-flex, all allow TCTP only.
	 */
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH1G = TRM_CARD_TYPE_OTNFMOTR_G + "_WAN_ETH1G";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH10G = TRM_CARD_TYPE_OTNFMOTR_G + "_WAN_ETH10G";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH100G = TRM_CARD_TYPE_OTNFMOTR_G + "_WAN_ETH100G";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH10GFLEX = TRM_CARD_TYPE_OTNFMOTR_G + "_WAN_ETH10GFLEX";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH100GFLEX = TRM_CARD_TYPE_OTNFMOTR_G + "_WAN_ETH100GFLEX";

	/**
	 * The ETTP Ethernet keys also allow TCTP only.
	 */
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ETTP_ETH10G = TRM_CARD_TYPE_OTNFMOTR_G + "_ETTP_ETH10G";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ETTP_ETH40G = TRM_CARD_TYPE_OTNFMOTR_G + "_ETTP_ETH40G";
	private static final String TRM_CARD_TYPE_OTNFMOTR_G_ETTP_ETH100G = TRM_CARD_TYPE_OTNFMOTR_G + "_ETTP_ETH100G";
	
	/**
	 * Part codes of the supported cards. All three map to the single card type, so they share one
	 * set of table entries.
	 */
	private static final String NTK532GA = "NTK532GA";
	private static final String NTK532GN = "NTK532GN";
	private static final String NTK537BA = "NTK537BA";
	

	static {
		// Levels TCM1 to TCM6 are added in order and the list is wrapped read-only, because
		// getSupportedLevels hands this same object to every caller.
		tcmLevels1to6.add(TCMLevel.TCM1);
		tcmLevels1to6.add(TCMLevel.TCM2);
		tcmLevels1to6.add(TCMLevel.TCM3);
		tcmLevels1to6.add(TCMLevel.TCM4);
		tcmLevels1to6.add(TCMLevel.TCM5);
		tcmLevels1to6.add(TCMLevel.TCM6);
		tcmLevels1to6 = Collections.unmodifiableList(tcmLevels1to6);

		allTCMTypes.add(TCMType.TTP);
		allTCMTypes.add(TCMType.MCTP);
		allTCMTypes.add(TCMType.TCTP);
		allTCMTypes = Collections.unmodifiableList(allTCMTypes);

		// Populate lists of TCM types
		onlytCTPSupported.add(TCMType.TCTP);

		onlyTTPSupported.add(TCMType.TTP);
		
		onlytCTPSupported = Collections.unmodifiableList(onlytCTPSupported);
		
		//===========PEC to card type MAP===========
		TRMCardTypeMap.put(NTK532GA,TRM_CARD_TYPE_OTNFMOTR_G);
		TRMCardTypeMap.put(NTK532GN,TRM_CARD_TYPE_OTNFMOTR_G);
		TRMCardTypeMap.put(NTK537BA,TRM_CARD_TYPE_OTNFMOTR_G);
		// Any PEC not in this map gives a null card type, so getKey returns null and the facility
		// gets no TCM support.
		TRMCardTypeMap = Collections.unmodifiableMap(TRMCardTypeMap);

		
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH1G, onlytCTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH10G, onlytCTPSupported);

		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ETTP_ETH10G, onlytCTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ETTP_ETH40G, onlytCTPSupported);

		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH100GFLEX, onlytCTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ETTP_ETH100G, onlytCTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH100G, onlytCTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_WAN_ETH10GFLEX, onlytCTPSupported);

		// OTU and ODU rates below ODUC2 allow all three TCM types.
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU2, allTCMTypes);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU2, allTCMTypes);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU2E, allTCMTypes);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU1, allTCMTypes);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU4, allTCMTypes);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU4, allTCMTypes);

		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU2, allTCMTypes);

		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_STTP_OC192, onlytCTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_STTP_STM64, onlytCTPSupported);

		// ODUC2 is the only entry that allows TTP alone.
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODUC2, onlyTTPSupported);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU1, allTCMTypes);
		tcmTypeMap.put(TRM_CARD_TYPE_OTNFMOTR_G_OTUTTP_OTU3, allTCMTypes);
		
		// Read-only from here on. supportsTCM tests containsKey against this table, so a key
		// missing here means no TCM for that facility.
		tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);
	}

	public CardHandlerForTRMOTNFlexMOTR(EquipmentModelI equipmentModel) {
		this.equipmentModel = equipmentModel;
	}

	@Override
	public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType){
		// Returns the six levels only when the requested type is in the facility's table entry,
		// and null otherwise; the levels themselves don't depend on the type. For an OTU4 key, all
		// three types get TCM1 to TCM6, while for an ETH10G WAN key only TCTP does and TTP gets
		// null.
		String key  = getKey(facility);
		
        if (key != null) {
        	List<TCMType> supportedTypes = tcmTypeMap.get(key);
        	
            if (supportedTypes  != null && !supportedTypes.isEmpty() && supportedTypes.contains(tcmType)) {
                return tcmLevels1to6;
               }
        }
        
		return null;
	}
	
	@Override
	public List<TCMType> getSupportedTCMTypes(FacilityI facility) {
		String key = getKey(facility);

		if (key != null) {
			// The raw table entry, which is null for an unmapped key, goes to TCMUtils to be
			// checked against the equipment model. The branches below choose between that result,
			// the TTP-only list and null.
			List<TCMType> validatedTCMTypes = TCMUtils.validateSupportForTCMTypes(facility, equipmentModel, tcmTypeMap.get(key));
			
			// If the validatedTCMTypes is null or not empty then validatedTCMTypes is returned.
			// If the validatedTCMTypes is empty and sibling is not required,
			// then onlyTTPSupported is returned.
			if (validatedTCMTypes == null || !validatedTCMTypes.isEmpty()) {
				return validatedTCMTypes;
			} else if (!isSiblingRequiredForTCM(facility)) {
				return onlyTTPSupported;
			}
		}
		// Null here means either no key could be built, or validation left an empty list and the
		// facility's family requires a sibling.
		return null;
	}

	@Override
	public boolean supportsTCM(FacilityI facility) {
		if (facility == null)
			return false;
		String key = getKey(facility);

		// Three gates in order: the key must be in the table, no WAN child may be provisioned, and
		// then either the family needs no sibling or a valid sibling must be provisioned. A WAN
		// child therefore blocks TCM even for family 122.
		if (key != null && tcmTypeMap.containsKey(key)) {
			// TCM isn't allowed once a WAN child facility is provisioned.
	        if (TCMUtils.isChildFacilityProvisioned(facility, equipmentModel, "WAN")) {
	            return false;
	        }
			if (!isSiblingRequiredForTCM(facility)) {
				return true;
			} else {
				return TCMUtils.isValidSiblingProvisionedForTCM(facility, equipmentModel);
			}
		}
		return false;
	}

	@Override
	public String getInterfaceType(FacilityI facility) {
		// These cards report no interface type.
		return null;
	}

	private String getKey(FacilityI facility) {
		if (facility == null)
			return null;
		
		// All parts are fetched before the check, and the key is built only when card type, rate
		// and rate string are all non-null. For example, NTK532GA with rate key ODUTTP and rate
		// string ODU2 gives TRM_CARD_TYPE_OTNFMOTR_G_ODUTTP_ODU2, which maps to all three types.
		StringBuilder keyBuilder = new StringBuilder();

		String cardPEC = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
		ConstantI rate = facility.getRate();
		String serviceTypeOrOduRate = getServiceTypeOrODURate(facility);
		String cardType = TRMCardTypeMap.get(cardPEC);
		
		if (cardType != null && serviceTypeOrOduRate != null && rate != null) {
			keyBuilder.append(cardType);
			keyBuilder.append("_").append(rate.getKey());
			keyBuilder.append("_").append(serviceTypeOrOduRate);
			
			return keyBuilder.toString();
		}
		
		return null;
	}

	private String getServiceTypeOrODURate(FacilityI facility) {
		if (facility != null) {
			String serviceTypeOrOTURate = null;
			
			// Families 120 to 123 read the rate from the facility itself. Family 2 reads it from
			// the facility named by its SUPPTP attribute. Any other family leaves the result null,
			// which makes getKey return null.
			switch (facility.getFamily()) {
			case 120:
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				
				break;
			case 121:
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				
				break;
			case 122:
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				
				break;
				
			case 123:
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				
				break;
				
			case 2: 
				// The rate is taken from the supporting termination point
				String terminationPoint = TCMUtils.getAttributeValueFromFacility(facility, "SUPPTP");
		        // The SUPPTP attribute value is used as the facility name in the facility model
		        // lookup; when nothing is found, an error is logged before the rate is read.
		        FacilityI parentFac = equipmentModel.getFacilityModel().getFacility(terminationPoint);
		        
		        if (parentFac == null) {
		            Context.logError("Supporting Termination Point " + terminationPoint + " could not be found in the Facility Model");
                }
                
		        serviceTypeOrOTURate = TCMUtils.getRateFromFacility(parentFac);
		        
		        break;
				
			default:
				break;
			}

			return serviceTypeOrOTURate;
		}

		return null;
	}

	@Override
	public boolean isSiblingRequiredForTCM(FacilityI facility) {
		if (facility == null)
			return true;

		// Only family 122 is exempt. A null facility and every other family require a sibling,
		// which sends supportsTCM to the sibling check and stops getSupportedTCMTypes from falling
		// back to the TTP-only list.
		switch (facility.getFamily()) {
		case 122:
			return false;

		default:
			return true;
		}
	}
}
