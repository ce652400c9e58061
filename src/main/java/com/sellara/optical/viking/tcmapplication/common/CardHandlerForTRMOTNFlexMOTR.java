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
 * Card handler for the PECs listed in TRMCardTypeMap. Every answer comes from one string key built
 * from the facility and matched exactly against tcmTypeMap, so a facility whose key has no entry
 * gets no TCM support.
 */
public class CardHandlerForTRMOTNFlexMOTR implements CardHandler
{
	/**
	 * tcmTypeMap is lookup table which stores the supported TCM Types for
	 * different portTypes, Rates & serviceTypes of TRM-OTNFlexMOTR card
	 */
	private static Map<String, List<TCMInfo.TCMType>> tcmTypeMap = new HashMap<String, List<TCMInfo.TCMType>>();
	/**
	 * TRMCardTypeMap stores the TRM type for the given card PEC's
	 */
	private static Map<String, String> TRMCardTypeMap = new HashMap<String, String>();
	/**
	 * TCM Levels supported for all TRM Card Types
	 */
	private static List<TCMInfo.TCMLevel> tcmLevels1to6 = new ArrayList<TCMInfo.TCMLevel>();
	/**
	 * List of all TCMTypes which contains TTP,MCTP and CTP
	 */
	private static List<TCMInfo.TCMType> allTCMTypes = new ArrayList<TCMInfo.TCMType>();
	/**
	 * List returned when the facility needs no sibling and no TCM types were validated
	 */
	private static List<TCMInfo.TCMType> onlyTTPSupported = new ArrayList<TCMInfo.TCMType>();
	/**
	 * List of TCMType only CTP
	 */
	private static List<TCMInfo.TCMType> onlytCTPSupported = new ArrayList<TCMInfo.TCMType>();
	/**
	 * EquipmentModel used to look up cards and facilities
	 */
	private EquipmentModelI equipmentModel = null;
	/**
	 * Fills the tables once per class load. Each collection is then swapped for an unmodifiable
	 * view, so callers that receive these shared lists cannot change them for other facilities.
	 */
	static 
	{
		// Update tcmLevels1to6
		tcmLevels1to6.add(TCMInfo.TCMLevel.TCM1);
		tcmLevels1to6.add(TCMInfo.TCMLevel.TCM2);
		tcmLevels1to6.add(TCMInfo.TCMLevel.TCM3);
		tcmLevels1to6.add(TCMInfo.TCMLevel.TCM4);
		tcmLevels1to6.add(TCMInfo.TCMLevel.TCM5);
		tcmLevels1to6.add(TCMInfo.TCMLevel.TCM6);
		// Callers receive this very list from getSupportedLevels. Without the wrapper, one caller
		// could change the levels seen by every other caller.
		tcmLevels1to6 = Collections.unmodifiableList(tcmLevels1to6);
		
		// Update allTCMTypes
		allTCMTypes.add(TCMType.TTP);
		allTCMTypes.add(TCMType.MCTP);
		allTCMTypes.add(TCMType.TCTP);
		allTCMTypes = Collections.unmodifiableList(allTCMTypes);
		
		// Update onlyTTPSupported
		onlyTTPSupported.add(TCMType.TTP);
		onlyTTPSupported = Collections.unmodifiableList(onlyTTPSupported);
		
		// Update onlytCTPSupported
		onlytCTPSupported.add(TCMType.TCTP);
		onlytCTPSupported = Collections.unmodifiableList(onlytCTPSupported); 
		
		/**
		 * Map TRM Card Type for the given Card PEC's irrespective of Equipment
		 * Profile. If this map contains cardPEC, then that type of Card with
		 * supported equipment profile supports TCM.
		 */
		TRMCardTypeMap.put("NTK532GA", "TRM_CARD_TYPE_OTNFMOTR_G");
		TRMCardTypeMap.put("NTK532GN", "TRM_CARD_TYPE_OTNFMOTR_G");
		
		// Lookups by a PEC missing here return null, and getKey then gives up. A new card variant
		// needs an entry here before any tcmTypeMap row can match it.
		TRMCardTypeMap = Collections.unmodifiableMap(TRMCardTypeMap);
		
		/**
		 * Populate the tcmTypeMap Look-up table with facility details as key
		 * and the list of supported TCM Types as the value.
		 */
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_WAN_ETH1G", onlytCTPSupported);
		// Keys must match getKey's output exactly, including case and underscores. For example,
		// PEC NTK532GA with profile NONE, pluggable PSFP, rate key OTUTTP and rate OTU2 builds
		// "TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_OTUTTP_OTU2".
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_WAN_ETH10G", onlytCTPSupported); 
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_ETTP_ETH10G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_OTUTTP_OTU2", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_ODUTTP_ODU2", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_OTUTTP_OTU2E", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_OTUTTP_OTU1", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PCFP2_OTUTTP_OTU4", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PCFP2_ODUTTP_ODU4", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PCFP2_ODUTTP_ODU2", allTCMTypes);		
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_STTP_OC192", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_OTNFMOTR_G_NONE_PSFP_STTP_STM64", onlytCTPSupported);
		
		// Wrapping happens after the last put. A put added after this line would throw
		// UnsupportedOperationException during class initialisation.
		tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);
	}
	
	/**
	 * CardHandlerForTRMOTNFlexMOTR constructor
	 * @param equipmentModel EquipmentModelI Object used to look up cards and facilities
	 */
	public CardHandlerForTRMOTNFlexMOTR(EquipmentModelI equipmentModel)
	{
		this.equipmentModel = equipmentModel;
	}
	
	@Override
	public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) 
	{	
		/**
		 * Key to lookup into tcmTypeMap has the format <Card Type>_
		 * <Provisioned Equipment Profile>_<PluggableType>_<Rate key>_
		 * <servicetype or Rate It supports>.
		 * Look-up the tcmTypeMap with the above formed key to determine whether
		 * given facility supports the given tcmType or not. If it supports the
		 * given tcmType then it returns the list of TCMLevels(tcmLevels1to6)
		 * which are supported when tcmType is supported, otherwise returns null.
		 */
		String key = getKey(facility);
		// A null key means the facility could not be described (no facility, unknown PEC, or a
		// missing part). That case gets the same null result as an unsupported type.
		if(key != null)
		{
			List<TCMType> supportedTypes = tcmTypeMap.get(key);
			if(supportedTypes != null && !supportedTypes.isEmpty())
			{
				/**
				 * If the entered tcmtype is one of supported type then return
				 * the list of supported levels tcmLevels1to6
				 */
				if(supportedTypes.contains(tcmType))
				{
					// Support is all or nothing: any supported type returns all six levels, never
					// a subset.
					return tcmLevels1to6;
				}
			}
		}
		return null;
	}

	@Override
	public List<TCMType> getSupportedTCMTypes(FacilityI facility) 
	{
		/**
		 * Key to lookup into tcmTypeMap has the format <Card Type>_
		 * <Provisioned Equipment Profile>_<PluggableType>_<Rate key>_
		 * <servicetype or Rate It supports>. Look-up the tcmTypeMap with the above formed key
		 * to determine the Supported TCMTypes for the given facility
		 */
		String key = getKey(facility);
		if(key != null)
		{
			// The table entry for this key may be null. Whatever validateSupportForTCMTypes
			// returns for that case is passed straight back to the caller.
			List<TCMType> supportedTCMTypes = TCMUtils.validateSupportForTCMTypes(facility, equipmentModel, tcmTypeMap.get(key));
			/**
			 * Return the validated TCMTypes unless validation left an empty list
			 */
			if(supportedTCMTypes == null || !supportedTCMTypes.isEmpty())
			{
				// A null result is returned as is. Only an empty list falls through to the sibling
				// check below.
				return supportedTCMTypes;
			}
			/**
			 * If no TCMTypes were validated, return onlyTTPSupported when no
			 * sibling facility is required for TCM, otherwise return null
			 */
			if (!isSiblingRequiredForTCM(facility))
			{
				return onlyTTPSupported;
			}
		}
		return null;
	}

	@Override
	/**
	 * Determines whether the given facility supports TCM or not.
	 * @param facility is the facilty to be checked for TCM support
	 */
	public boolean supportsTCM(FacilityI facility) 
	{
		if(facility == null)
		{
			return false;
		}
		/**
		 * Key to lookup into tcmTypeMap has the format <Card Type>_
		 * <Provisioned Equipment Profile>_<PluggableType>_<Rate key>_
		 * <servicetype or Rate It supports>. 
		 * Look-up the tcmTypeMap with the above formed key to determine whether
		 * given facility supports TCM.
		 */
		String key = getKey(facility);
		// The key must be present in the table. An entry whose list is empty would still count as
		// supported here.
		if(key != null && tcmTypeMap.containsKey(key))
		{
			// a provisioned WAN child facility rules out TCM
			if(TCMUtils.isChildFacilityProvisioned(facility, equipmentModel, "WAN"))
			{
				return false;
			}
			if(!isSiblingRequiredForTCM(facility)) //if no sibling is required for tcm, then return true
			{
				return true;
			}
			// Facilities that need a sibling support TCM only when a valid sibling is already
			// provisioned.
			return TCMUtils.isValidSiblingProvisionedForTCM(facility, equipmentModel);
		}
		return false;
	}

	@Override
	/*
	 * Interface type is not used for this card, always returns null
	 */
	public String getInterfaceType(FacilityI facility) 
	{
		return null;
	}
	
	/**
	 * This function returns the lookup key which is used to look in to the
	 * tcmTypeMap. For TRM-OTNFLEXMOTR card key has the 
	 * format <Card Type>_<Provisioned Equipment Profile>
	 * _<PluggableType>_<Rate key>_<servicetype or Rate It supports>.
	 * @param facility is the facility whose key has to be prepared
	 */
	private String getKey(FacilityI facility)
	{
		// getSupportedLevels and getSupportedTCMTypes do not test for null themselves; they rely
		// on this check.
		if(facility == null)
		{
			return null;
		}
		StringBuilder keyBuilder = new StringBuilder();
		/** Gets the pec of the card for which the given facility belongs*/
		String cardPEC = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
		/** Retrieves the rate of the given facility */
		ConstantI rate = facility.getRate();
		/** Retrieves the serviceType or ODU rate it supports of the given facility */
		String serviceTypeOrOduRate = getServiceTypeOrODURate(facility);
		/** Retrieves the equipmentProfile of the provisioned parent card*/
		String equipmentProfile = TCMUtils.getEquipmentProfile(equipmentModel, facility);
		/** Retrieves the Pluggable Type of the given facility*/
		String pluggable = TCMUtils.getPluggableForFacility(facility);
		/** Retrieves the TRM Card type of card. */
		String cardType = TRMCardTypeMap.get(cardPEC);
		
		// If any part of the key is null, no key is built at all. This keeps strings like
		// "null_..." out of the lookup, since such strings would never match a table row anyway.
		if(cardType != null && serviceTypeOrOduRate != null && rate != null && equipmentProfile != null &&
			null != pluggable)
		{
			keyBuilder.append(cardType);
			keyBuilder.append("_");
			keyBuilder.append(equipmentProfile);
			keyBuilder.append("_");
			keyBuilder.append(pluggable);
			keyBuilder.append("_");
			// The rate key comes from ConstantI.getKey(), not toString(), and forms the fourth
			// field of the key.
			keyBuilder.append(rate.getKey());
			keyBuilder.append("_");
			keyBuilder.append(serviceTypeOrOduRate);
			return keyBuilder.toString();
		}
		return null;
	}
	
	private String getServiceTypeOrODURate(FacilityI facility)
	{
		if(facility != null)
		{
			String serviceTypeOrOTURate = null;
			// Only families 2 and 120 to 123 yield a rate. For any other family this method
			// returns null, so getKey returns null and the facility is treated as unsupported.
			switch (facility.getFamily())
			{
			/** For family 2 the rate is taken from the supporting termination point*/
			case 2:
			{
				/** getting supporting termination point from Facility AID format(SUPPTP)*/
				String supportingTerminationPointAID = TCMUtils.getAttributeValueFromFacility(facility, "SUPPTP");
				/** Getting the supporting termination point object using FacilityModel*/
				FacilityI supportingTerminationPointFacility = equipmentModel.getFacilityModel().getFacility(supportingTerminationPointAID);
				if(supportingTerminationPointFacility == null)
				{
					Context.logError("Supporting Termination Point " + supportingTerminationPointAID + " could not be found in the Facility Model");
				}
				// For family 2 the key uses the rate of the supporting termination point named by
				// SUPPTP, not the facility's own rate. That facility can be missing from the
				// model, in which case the error is only logged and the null facility is still
				// passed on.
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(supportingTerminationPointFacility);
				break;
			}
			case 120:
			case 121:
			case 122:
			{
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				break;
			}
			case 123:
			{
				serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
				break;
			}
			}
			return serviceTypeOrOTURate;
		}
		return null;
	}
	
	/**
	 * Function determines whether given facility requires a sibling facility for 
	 * TCM support
	 * @param facility is the facility to be checked whether it needs sibling for TCM support
	 * @return true, if given facility requires sibling for TCM support otherwise returns false
	 */
	@Override 
	public boolean isSiblingRequiredForTCM(FacilityI facility)
	{
		if(facility == null)
		{
			return true;
		}
		/** Only facilities of family 122 need no sibling for TCM */
		if(facility.getFamily() != 122)
		{
			return true;
		}
		return false;
	}
}
