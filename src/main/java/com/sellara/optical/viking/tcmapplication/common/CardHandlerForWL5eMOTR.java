/*
 * Answers TCM support questions for facilities on the ten listed cards. It builds a string key
 * from the parent card type, the facility's pluggable, its rate key and its rate string, then
 * looks that key up in a static table of allowed TCM types. The tables are filled once in the
 * static block and shared by all instances. The equipment model given to the constructor is used
 * to find the parent PEC and sibling facilities. Each public query builds the key first and
 * answers null or false when any part is missing or the key isn't in the table.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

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
 * <ul>
 * <li>NTK540AC</li>
 * <li>NTK540AD</li>
 * <li>NTK540BC</li>
 * <li>NTK540BD</li>
 * <li>NTK540BE</li>
 * <li>NTK540BF</li>
 * <li>NTK540CC</li>
 * <li>NTK540CD</li>
 * <li>NTK540CE</li>
 * <li>NTK540CB</li>
 * </ul>
 * </p>
 */
public class CardHandlerForWL5eMOTR implements CardHandler {
	// Lists of supported levels and TCM types
	private static List<TCMLevel> tcmLevels1to6 = new ArrayList<TCMLevel>();
	private static List<TCMType> allTCMTypes = new ArrayList<TCMType>();
	/**
	 * Holds just TTP. It is the value for every OTUC key and also the fallback that
	 * getSupportedTCMTypes returns when validation leaves nothing and no sibling is needed.
	 */
	private static List<TCMType> onlyTTPSupported = new ArrayList<TCMType>();
	/**
	 * Holds just TCTP and is shared by the three PQSFP keys.
	 */
	private static List<TCMType> onlytCTPSupported = new ArrayList<TCMType>();
	private static List<TCMType> TTPandCTPSupported = new ArrayList<TCMType>();

	/**
	 * Read by getKey for the parent PEC and by the sibling check in supportsTCM.
	 */
	private EquipmentModelI equipmentModel = null; // equipment model providing
													// card data
	// Map of key combination of card type, pluggable, rate and service type or
	// ODU rate to list of supported TCM types
	private static Map<String, List<TCMType>> tcmTypeMap = new HashMap<String, List<TCMType>>();
	// Map of PEC and card type mapping
	private static Map<String, String> TRMCardTypeMap = new HashMap<String, String>();

	// Keys of the TCM type map.
	private static final String WL5e_CARD_TYPE_A = "WL5e_CARD_TYPE_A";
	/**
	 * Keys join the card type, pluggable, rate key and rate string with underscores, as getKey
	 * builds them. For example, NTK540BD with pluggable TRM, rate key OTUTTP and rate OTUC2 yields
	 * this key.
	 */
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC2 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC2";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC3 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC3";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC4 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC4";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC5 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC5";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC6 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC6";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC7 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC7";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC8 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC8";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC9 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC9";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC10 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC10";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC11 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC11";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC12 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC12";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC13 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC13";
	private static final String WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC14 = WL5e_CARD_TYPE_A + "_TRM_OTUTTP_OTUC14";
	/**
	 * PQSFP keys cover two Ethernet rates and OTU4, all limited to TCTP.
	 */
	private static final String WL5e_CARD_TYPE_A_PQSFP_ETTP_ETH100G = WL5e_CARD_TYPE_A + "_PQSFP_ETTP_ETH100G";
	private static final String WL5e_CARD_TYPE_A_PQSFP_ETTP_ETH10G = WL5e_CARD_TYPE_A + "_PQSFP_ETTP_ETH10G";
	private static final String WL5e_CARD_TYPE_A_PQSFP_OTUTTP_OTU4 = WL5e_CARD_TYPE_A + "_PQSFP_OTUTTP_OTU4";

	/**
	 * Part codes of the supported cards. All ten map to one card type, so they share the same
	 * table entries.
	 */
	private static final String NTK540AC = "NTK540AC";
	private static final String NTK540AD = "NTK540AD";
	private static final String NTK540BC = "NTK540BC";
	private static final String NTK540BD = "NTK540BD";
	private static final String NTK540BE = "NTK540BE";
	private static final String NTK540BF = "NTK540BF";
	private static final String NTK540CC = "NTK540CC";
	private static final String NTK540CD = "NTK540CD";
	private static final String NTK540CE = "NTK540CE";
	private static final String NTK540CB = "NTK540CB";

	static {
		// Levels TCM1 to TCM6 in order, wrapped read-only because getSupportedLevels returns this
		// same object to every caller.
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
		onlyTTPSupported.add(TCMType.TTP);
		// Each list is wrapped read-only before it enters the table, since callers receive these
		// exact objects.
		onlyTTPSupported = Collections.unmodifiableList(onlyTTPSupported);
		onlytCTPSupported.add(TCMType.TCTP);
		onlytCTPSupported = Collections.unmodifiableList(onlytCTPSupported);
		TTPandCTPSupported.add(TCMType.TCTP);
		TTPandCTPSupported.add(TCMType.TTP);
		TTPandCTPSupported = Collections.unmodifiableList(TTPandCTPSupported);
		
		//PEC to card type MAP
		TRMCardTypeMap.put(NTK540AC,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540AD,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540AC,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540BC,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540BD,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540BE,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540BF,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540CC,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540CD,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540CE,WL5e_CARD_TYPE_A);
		TRMCardTypeMap.put(NTK540CB,WL5e_CARD_TYPE_A);
		// Any PEC not listed gives a null card type and therefore no key.
		TRMCardTypeMap = Collections.unmodifiableMap(TRMCardTypeMap);

		// On the TRM pluggable, OTUC2 through OTUC14 all allow TTP only.
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC2, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC3, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC4, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC5, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC6, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC7, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC8, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC9, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC10, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC11, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC12, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC13, onlyTTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC14, onlyTTPSupported);

		// On the PQSFP pluggable, the Ethernet keys and the OTU4 key allow TCTP only.
		tcmTypeMap.put(WL5e_CARD_TYPE_A_PQSFP_ETTP_ETH100G, onlytCTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_PQSFP_ETTP_ETH10G, onlytCTPSupported);
		tcmTypeMap.put(WL5e_CARD_TYPE_A_PQSFP_OTUTTP_OTU4, onlytCTPSupported);

		// Read-only from here on; supportsTCM tests containsKey against it.
		tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);

	}

	public CardHandlerForWL5eMOTR(EquipmentModelI equipmentModel) {
		this.equipmentModel = equipmentModel;
	}

	@Override
	public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) {
		// Returns the six levels only when the requested type is in the key's entry. For example,
		// an OTUC4 key on TRM gets levels for TTP but null for TCTP, and a PQSFP ETH100G key gets
		// the reverse.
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
			// The table entry, which is null for an unmapped key, is checked against the equipment
			// model by TCMUtils. The branches below pick its result, the TTP-only list, or null.
			List<TCMType> validatedTCMTypes = TCMUtils.validateSupportedTCMTypes(facility, equipmentModel, tcmTypeMap.get(key));
			// If the validatedTCMTypes is null or not empty then validatedTCMTypes is returned.
			// If the validatedTCMTypes is empty and sibling is not required,
			// then onlyTTPSupported is returned.
			if (validatedTCMTypes == null || !validatedTCMTypes.isEmpty()) {
				return validatedTCMTypes;
			} else if (!isSiblingRequiredForTCM(facility)) {
				return onlyTTPSupported;
			}
		}

		// Null means no key could be built, or validation left an empty list and the facility's
		// family requires a sibling.
		return null;
	}

	@Override
	public boolean supportsTCM(FacilityI facility) {
		if (facility == null)
			return false;
		
		String key = getKey(facility);
		
		// A mapped key is accepted outright for family 127. For every other family it is accepted
		// only when a valid sibling is provisioned.
		if (key != null && tcmTypeMap.containsKey(key)) {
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
		
		// The key is built only when card type, rate string, rate and pluggable are all non-null;
		// otherwise the result is null and every public query reports no support.
		StringBuilder keyBuilder = new StringBuilder();
		//get card PEC from parent
		String cardPEC = TCMUtils.getParentEquipmentPEC(equipmentModel,facility);
		ConstantI rate = facility.getRate();
		String serviceTypeOrOduRate = getServiceTypeOrODURate(facility);
		// The pluggable becomes the second key segment, so the same rate can map to different
		// types on TRM and PQSFP.
		String pluggable =  TCMUtils.getPluggableForFacility(facility);
		String cardType = TRMCardTypeMap.get(cardPEC);
		
		if (cardType != null && serviceTypeOrOduRate != null && rate != null && (null != pluggable)) {
			keyBuilder.append(cardType);
			keyBuilder.append("_").append(pluggable);
			keyBuilder.append("_").append(rate.getKey());
			keyBuilder.append("_").append(serviceTypeOrOduRate);
			
			return keyBuilder.toString();
		}
		
		return null;
	}

	/**
	 * Provides the rate for the facility if it belongs any supporting facility family
	 * 
	 * @param facility the facility for which rate needs to be retrieved
	 * @return the rate, or null if the facility family isn't supported
	 */
	private String getServiceTypeOrODURate(FacilityI facility) {
		if (facility != null) {
			String serviceTypeOrOTURate = null;
			
			// Families 120 to 123 and 140 all read the rate from the facility itself; any other
			// family yields null and thus no key.
			switch (facility.getFamily()) {
			case 120:
			case 121:
			case 122:
			case 123:
			case 140:
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				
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

		// Only family 127 is exempt. A null facility and every other family need a provisioned
		// sibling before supportsTCM answers true.
		switch (facility.getFamily()) {
		case 127:
			return false;

		default:
			return true;
		}
	}
}
