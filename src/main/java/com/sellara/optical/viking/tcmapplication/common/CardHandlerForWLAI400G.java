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

/** CardHandlerForWLAI400G class implements CardHandler interface and
 * depending on the inputs it determines
 * Supported TCM Levels and
 * Supported TCM Types.
 * It has maps to hold the Supported TCM Levels and Supported TCM Types
 * for the different cardtypes and its different ports in different Equipment Profiles
 */
public class CardHandlerForWLAI400G implements CardHandler
{
	/**
	 * tcmTypeMap is lookup table which stores the supported TCM Types for
	 * different portTypes, Rates & serviceTypes of WLAI400G cards
	 */
	private static Map<String, List<TCMInfo.TCMType>> tcmTypeMap = new HashMap<String, List<TCMInfo.TCMType>>();
	/**
	 * TRMCardTypeMap stores the TRM type for the given card PEC's
	 */
	private static Map<String, String> TRMCardTypeMap = new HashMap<String, String>();
	/**
	 * TCM Levels supported for all WLAI Card Types
	 */
	private static List<TCMInfo.TCMLevel> tcmLevels1to6 = new ArrayList<TCMInfo.TCMLevel>();
	/**
	 * List of all TCMTypes which contains TTP,MCTP and CTP
	 */
	private static List<TCMInfo.TCMType> allTCMTypes = new ArrayList<TCMInfo.TCMType>();
	/**
	 * List of TCMType only TTP
	 */
	private static List<TCMInfo.TCMType> onlyTTPSupported = new ArrayList<TCMInfo.TCMType>();
	/**
	 * List of TCMType only CTP
	 */
	private static List<TCMInfo.TCMType> onlytCTPSupported = new ArrayList<TCMInfo.TCMType>();
	/**
	 * List of TCMType TTP and CTP
	 */
	private static List<TCMInfo.TCMType> TTPandCTPSupported = new ArrayList<TCMInfo.TCMType>();
	/**
	 * EquipmentModel used to look up cards and facilities
	 */
	private EquipmentModelI equipmentModel = null;
	
	/**
	 * Fills the tables once per class load and then wraps each one, so the shared lists handed to
	 * callers cannot be changed.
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
		
		//Update the TTPandCTPSupported 
		TTPandCTPSupported.add(TCMType.TCTP);
		TTPandCTPSupported.add(TCMType.TTP);
		TTPandCTPSupported = Collections.unmodifiableList(TTPandCTPSupported);
		
		/**
		 * Map TRM Card Type for the given Card PEC's irrespective of Equipment
		 * Profile. If this map contains cardPEC, then that type of Card with
		 * supported equipment profile supports TCM.
		 */
		TRMCardTypeMap.put("NTK538FR", "TRM_CARD_TYPE_F");
		TRMCardTypeMap.put("NTK538FS", "TRM_CARD_TYPE_F");
		TRMCardTypeMap.put("NTK538DR", "TRM_CARD_TYPE_D");
		TRMCardTypeMap.put("NTK538DS", "TRM_CARD_TYPE_D");
		TRMCardTypeMap.put("NTK538DZ", "TRM_CARD_TYPE_D");
		TRMCardTypeMap.put("NTK538GA", "TRM_CARD_TYPE_G");
		TRMCardTypeMap.put("NTK538CR", "TRM_CARD_TYPE_D");
		TRMCardTypeMap.put("NTK538CS", "TRM_CARD_TYPE_D");
		TRMCardTypeMap.put("NTK538CT", "TRM_CARD_TYPE_D");
		TRMCardTypeMap.put("NTK538DT", "TRM_CARD_TYPE_D");

		TRMCardTypeMap = Collections.unmodifiableMap(TRMCardTypeMap);
		
		/**
		 * Populate the tcmTypeMap Look-up table with facility details as key
		 * and the list of supported TCM Types as the value.
		 */
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_TRM_OTUTTP_OTUC2", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_TRM_OTUTTP_OTUC3", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_TRM_OTUTTP_OTUC4", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_TRM_ODUTTP_ODUC2", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_TRM_ODUTTP_ODUC3", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_TRM_ODUTTP_ODUC4", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PQSFP_ETTP_ETH10G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PQSFP_ETTP_ETH100G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_ETTP_ETH10G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_STTP_OC192", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_STTP_STM64", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_OTUTTP_OTU2", allTCMTypes);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_OTUTTP_OTU2E", allTCMTypes);
		// For CBRTTP rows the last field is a numeric rate string such as 14025, taken as returned
		// by getRateFromFacility.
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_CBRTTP_14025", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICE_PSFP_CBRTTP_28050", onlytCTPSupported);
		
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_TRM_OTUTTP_OTUC2", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_TRM_OTUTTP_OTUC3", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_TRM_OTUTTP_OTUC4", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_TRM_ODUTTP_ODUC4", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_TRM_ODUTTP_ODU4", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PQSFP_OTUTTP_OTU4", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PQSFP_ETTP_ETH100G", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PQSFP_ETTP_ETH10G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PSFP_STTP_OC192", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PSFP_STTP_STM64", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PSFP_ETTP_ETH10G", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PSFP_OTUTTP_OTU2", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_F_MULTISERVICEHEADEND_PSFP_OTUTTP_OTU2E", TTPandCTPSupported);
		
		// D cards are keyed only under profile NONE. A D card provisioned with any other profile
		// builds a key with no row and so has no TCM support.
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_OTUTTP_OTUC1", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_OTUTTP_OTUC2", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_OTUTTP_OTUC3", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_OTUTTP_OTUC4", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_ODUTTP_ODUC2", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_ODUTTP_ODUC3", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_TRM_ODUTTP_ODUC4", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_PQSFP_OTUTTP_OTU4", TTPandCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_PQSFP_ETTP_ETH100G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_D_NONE_PQSFP_ETTP_ETH10G", onlytCTPSupported);
		
		tcmTypeMap.put("TRM_CARD_TYPE_G_NONE_PQSFP_ETTP_ETH400G", onlytCTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_G_NONE_TRM_OTUTTP_OTUC4", onlyTTPSupported);
		tcmTypeMap.put("TRM_CARD_TYPE_G_NONE_TRM_ODUTTP_ODUC4", onlyTTPSupported);
		
		// Wrapping happens after the last put. Any later put would throw
		// UnsupportedOperationException during class initialisation.
		tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);
	}
	
	/**
	 * CardHandlerForWLAI400G constructor
	 * @param equipmentModel EquipmentModelI Object used to look up cards and facilities
	 */
	public CardHandlerForWLAI400G(EquipmentModelI equipmentModel)
	{
		this.equipmentModel = equipmentModel;
	}
	
	@Override
	public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) 
	{	
		/**
		 * Key to lookup into tcmTypeMap has the format <Card Type>_<Provisioned Equipment Profile>_<PluggableType>_<Rate key>
		 * _<servicetype or Rate It supports>. Look-up the tcmTypeMap with the above formed key
		 * to determine whether given facility supports the given tcmType or not.
		 * If it supports the given tcmType then it returns the list of
		 * TCMLevels(tcmLevels1to6) which are supported when tcmType is
		 * supported, otherwise returns null.
		 */
		String key = getKey(facility);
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
					// Any supported type returns the full TCM1 to TCM6 list. No key limits the
					// levels.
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
		 * Key to lookup into tcmTypeMap has the format <Card Type>_<Provisioned Equipment Profile>_<PluggableType>_
		 * <Rate key>_<servicetype or Rate It supports>. Look-up the
		 * tcmTypeMap with the above formed key to determine the Supported
		 * TCMTypes for the given facility
		 */
		String key = getKey(facility);
		if(key != null)
		{
			//Validate the looked-up TCMTypes for the facility
			List<TCMType> supportedTCMTypes = TCMUtils.validateSupportedTCMTypes(facility, equipmentModel, tcmTypeMap.get(key));
			/**
			 * Return the validated TCMTypes unless validation left an empty list
			 */
			if(supportedTCMTypes == null || !supportedTCMTypes.isEmpty())
			{
				// A null result is returned as is. Only an empty list falls through to the TTP
				// fallback.
				return supportedTCMTypes;
			}
			/**
			 * If no TCMTypes were validated, return only TTP when no sibling
			 * facility is required for TCM, otherwise return null
			 */
			if (!isSiblingRequiredForTCM(facility))
			{
				// For a family that needs no sibling, an empty validated list becomes a TTP-only
				// result rather than null.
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
		// Unlike the OTNFlexMOTR handler, this method has no check for a provisioned WAN child;
		// only the key and the sibling decide the answer.
		if(key != null && tcmTypeMap.containsKey(key))
		{
			if(!isSiblingRequiredForTCM(facility)) //if no sibling is required for tcm, then return true
			{
				return true;
			}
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
	 * tcmTypeMap. For WLAI400G cards key has the 
	 * format <Card Type>_<Provisioned Equipment Profile>
	 * _<PluggableType>_<Rate key>_<servicetype or Rate It supports>.
	 * @param facility is the facility whose key has to be prepared
	 */
	private String getKey(FacilityI facility)
	{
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
		String serviceTypeOrODURate = getServiceTypeOrODURate(facility);
		/** Retrieves the equipmentProfile of the provisioned parent card*/
		String equipmentProfile = TCMUtils.getEquipmentProfile(equipmentModel, facility);
		/** Retrieves the Pluggable Type of the given facility*/
		String pluggable = TCMUtils.getPluggableForFacility(facility);
		/** Retrieves the TRM Card type of card. */
		String cardType = TRMCardTypeMap.get(cardPEC);
		
		// If any part of the key is null, the method returns null instead of building a partial
		// key that could never match a table row.
		if(cardType != null && serviceTypeOrODURate != null && rate != null && equipmentProfile != null &&
			null != pluggable)
		{
			keyBuilder.append(cardType);
			keyBuilder.append("_");
			keyBuilder.append(equipmentProfile);
			keyBuilder.append("_");
			keyBuilder.append(pluggable);
			keyBuilder.append("_");
			keyBuilder.append(rate.getKey());
			keyBuilder.append("_");
			keyBuilder.append(serviceTypeOrODURate);
			return keyBuilder.toString();
		}
		return null;
	}
	
	private String getServiceTypeOrODURate(FacilityI facility)
	{
		if(facility != null)
		{
			String serviceTypeOrODURate = null;
			// Families 120 to 123 and 140 all use the facility's own rate. Any other family yields
			// null, and then no key is built.
			switch (facility.getFamily())
			{
			case 120:
			case 121:
			case 122:
			case 123:
			{
				/**
				 * Facility rate is used in determining the key
				 */
				serviceTypeOrODURate = TCMUtils.getRateFromFacility(facility);
				break;
			}
			case 140:
			{
				/**
				 * Facility rate is used in determining the key
				 */
				serviceTypeOrODURate = TCMUtils.getRateFromFacility(facility);
				break;
			}
			}
			return serviceTypeOrODURate;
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
		/** Only facilities of family 127 need no sibling for TCM */
		if(facility.getFamily() != 127)
		{
			return true;
		}
		return false;
	}
}
