package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.client.TCMConstants;
import com.sellara.optical.viking.tcmapplication.client.TCMController;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMDelayMeasurement;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMState;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TCMUtils {
	private static Set<String> equipmentSupportingTCM;
	public static Comparator<String> numericComparator;
	public static Comparator<FacilityI> faciltyComparator;

	static {
		equipmentSupportingTCM = new HashSet<String>();
		equipmentSupportingTCM.add("NTK530PM");
		equipmentSupportingTCM.add("NTK530PG");
		equipmentSupportingTCM.add("NTK530QA");
		equipmentSupportingTCM.add("NTK530QM");
		equipmentSupportingTCM.add("NTK530QP");
		equipmentSupportingTCM.add("NTK530QE");
		equipmentSupportingTCM.add("NTK525CF");
		equipmentSupportingTCM.add("NTK529SJ");
		equipmentSupportingTCM.add("NTK529AC");
		equipmentSupportingTCM.add("NTK529BB");
		equipmentSupportingTCM.add("NTK532DA");
		equipmentSupportingTCM.add("NTK532DE");
		equipmentSupportingTCM.add("NTK622AA");
		equipmentSupportingTCM.add("NTK620AA");
		equipmentSupportingTCM.add("NTK627AA");
		equipmentSupportingTCM.add("NTK667AA");
		equipmentSupportingTCM.add("NTK669AK");
		equipmentSupportingTCM.add("NTK669AJ");
		equipmentSupportingTCM.add("NTK669AL");
		equipmentSupportingTCM.add("NTK669AM");
		equipmentSupportingTCM.add("NTK665AA");
		equipmentSupportingTCM.add("NTK760AA");
		equipmentSupportingTCM.add("NTK760BA");
		equipmentSupportingTCM.add("NTK760ML");
		equipmentSupportingTCM.add("NTK760MM");
		equipmentSupportingTCM.add("NTK760MK");
		equipmentSupportingTCM.add("NTK760MJ");
		equipmentSupportingTCM.add("NTK665AB");
		equipmentSupportingTCM.add("NTK667AB");
		equipmentSupportingTCM.add("NTK668AB");
		equipmentSupportingTCM.add("NTK668CA");
		equipmentSupportingTCM.add("NTK762EA");
		equipmentSupportingTCM.add("NTK761AA");
		equipmentSupportingTCM.add("NTK762MA");
		equipmentSupportingTCM.add("NTK762VA");
		equipmentSupportingTCM.add("NTK668AM");
		equipmentSupportingTCM.add("NTK538FR");
		equipmentSupportingTCM.add("NTK538FS");
		equipmentSupportingTCM.add("NTK538DR");
		equipmentSupportingTCM.add("NTK538DS");
		equipmentSupportingTCM.add("NTK538DZ");
		equipmentSupportingTCM.add("NTK532GA");
		equipmentSupportingTCM.add("NTK532GN");
		equipmentSupportingTCM.add("NTK538GA");
		equipmentSupportingTCM.add("NTK538CR");
		equipmentSupportingTCM.add("NTK538CS");
		equipmentSupportingTCM.add("NTK538CT");
		equipmentSupportingTCM.add("NTK538DT");
		equipmentSupportingTCM = Collections.unmodifiableSet(equipmentSupportingTCM);
		numericComparator = new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				int first = Integer.parseInt(o1);
				int second = Integer.parseInt(o2);
				// Subtraction is only safe while both values stay small; strings that are not
				// integers throw NumberFormatException.
				return first - second;
			}
		};
		// orders facilities by slot, then port, then AID
		faciltyComparator = new Comparator<FacilityI>() {
			@Override
			public int compare(FacilityI o1, FacilityI o2) {
				IdI idFirst = o1.getId();
				IdI idSecond = o2.getId();
				if (idFirst.getSlot() == idSecond.getSlot()) {
					if (idFirst.getPort() == idSecond.getPort()) {
						// Slot and port alone can tie for several facilities on one port, so the
						// AID breaks the tie and keeps the order total.
						return o1.getAID().compareTo(o2.getAID());
					}
					return idFirst.getPort() - idSecond.getPort();
				}
				return idFirst.getSlot() - idSecond.getSlot();
			}
		};
	}
	public static boolean equipmentSupportTCM(final EquipmentI equipment, final EquipmentModelI equipmentModel) {
		final EquipmentModel model = (EquipmentModel) equipmentModel;
		EquipmentI carrierEquipment = model.getCarrierEquipment(equipment.getId());
		// A facility carried on a USSM is resolved one level further up, so the PEC is read from
		// the card holding the USSM.
		if ((carrierEquipment != null) && "USSM".equals(carrierEquipment.getType().toString())) {
			carrierEquipment = model.getCarrierEquipment(carrierEquipment.getId());
		}

		// A missing carrier gives no PROVPEC.
		final ConstantI provPec = (carrierEquipment != null)
				? (ConstantI) carrierEquipment.getAttributes().getPropertyValue("PROVPEC") : null;

		if (provPec != null) {
			final String pecCode = provPec.getKey();
			if (pecCode != null) {
				return (equipmentSupportingTCM.contains(pecCode));
			}
		}
		// Equipment without a PROVPEC or PEC key is treated as supporting TCM, so only a known PEC
		// can exclude a card.
		return true; // supports
	}
	public static boolean facilitySupportTCM(FacilityI facility,final EquipmentModelI model, final TCMController controller) {
		CardHandler handler = controller.getCardHandler(facility);
		if (handler != null) {
			return handler.supportsTCM(facility);
		}
		return false;
	}

	/**
	 * Returns the facilities on each of the associated Equipment supporting TCM
	 *
	 * @param model
	 *            The Equipment model
	 * @return a set of FacilityI supporting TCM, 0 or more
	 */
	public static Set<FacilityI> getFacilitiesThatSupportTCM(final EquipmentModelI model, final TCMController controller) {
		final List<FacilityI> facilityList = getAllFacilitiesOnEquipmentSupportingTCM(model);
		Set<FacilityI> result = new HashSet<FacilityI>();
		for (final FacilityI facility : facilityList) {
			if (facilitySupportTCM(facility,model, controller)) {
				result.add(facility);
			}
		}
		return result;
	}

	public static String getParentEquipmentPEC(final EquipmentModelI equipmentModel, final FacilityI facility) {
		final EquipmentModel model = (EquipmentModel) equipmentModel;
		EquipmentI carrierEquipment = model.getCarrierEquipment(facility.getId());
		if ((carrierEquipment != null) && "USSM".equals(carrierEquipment.getType().toString())) {
			carrierEquipment = model.getCarrierEquipment(carrierEquipment.getId());
		}

		final ConstantI provPec = (carrierEquipment != null)
				? (ConstantI) carrierEquipment.getAttributes().getPropertyValue("PROVPEC") : null;

		if (provPec != null) {
			return provPec.getKey();
		}
		return null;
	}

	public static String getQuotedString(final String value) {
		return "\"" + value + "\"";
	}

	public static String getServiceType(final EquipmentModelI equipmentModel, final FacilityI facility) {
		if (equipmentModel != null) {
			// Walk the supporting facilities till the PTP is reached, and
			// retrieve the Service type
			FacilityI temFac = facility;
			// Walks SUPPTP links up to the PTP. A missing supporting facility ends the walk with
			// null and the method returns null.
			while ((temFac != null) && (!temFac.getAID().startsWith("PTP"))) {
				final String tp = getAttributeValueFromFacility(temFac, "SUPPTP");
				temFac = equipmentModel.getFacilityModel().getFacility(tp);
				if (temFac == null) {
					Context.logError("Supporting Termination Point " + tp + " could not be found in the Facility Model");
				}
			}
			if (temFac != null) {
				final ConstantI result = (ConstantI) temFac.getAttributes().getPropertyValue("SERVICETYPE");
				if ((null) != result) {
					return result.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * Get TCMInfo based on FacilityI and EquipmentModelI.
	 *
	 * @param facility
	 *            FacilityI
	 * @param equipmentModel
	 *            EquipmentModelI
	 * @param cardHandler CardHandler used to check delay measurement support
	 * @return TCMInfo
	 */
	public static TCMInfo getTCMInfo(final FacilityI facility, final EquipmentModelI equipmentModel, CardHandler cardHandler) {
		final TCMInfo info = new TCMInfo();
		info.aid = facility;
		info.level = getTcmLevelFromTcmAid(info.aid.getAID());

		final PropertiesI properties = facility.getAttributes();
		ConstantI constant = (ConstantI) properties.getPropertyValue("LABEL");
		if (null != constant) {
			info.label = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("OWNER");
		if (null != constant) {
			info.owner = TCMInfo.TCMOwner.fromString(constant.getKey());
		}
		constant = (ConstantI) properties.getPropertyValue("SECONDARY_STATE");
		if (constant != null) {
			// The state attribute holds several states separated by ';'. Tokens that do not map to
			// a TCMState are dropped rather than failing.
			final String[] tokens = constant.toString().split(";");
			final List<TCMState> states = new ArrayList<TCMState>();
			for (final String token : tokens) {
				final TCMState state = TCMInfo.TCMState.fromString(token.trim());
				if (state != null) {
					states.add(state);
				}
			}
			info.secondaryState = states;
		}
		constant = (ConstantI) properties.getPropertyValue("PRIMARY_STATE");
		if (constant != null) {
			final String[] tokens = constant.toString().split(";");
			final List<TCMState> states = new ArrayList<TCMState>();
			for (final String token : tokens) {
				final TCMState state = TCMInfo.TCMState.fromString(token.trim());
				if (state != null) {
					states.add(state);
				}
			}
			info.primaryState = states;
		}

		constant = (ConstantI) properties.getPropertyValue("TCMMODE");
		if (constant != null) {
			info.mode = TCMMode.fromString(constant.getKey());
			// The type depends on the AID prefix and mode: a terminated CTP is TCTP, any other CTP
			// mode is MCTP, and a TTP is always TTP. Without TCMMODE the type stays unset, and
			// isDMSupported then returns false.
			if (info.aid.toString().startsWith("TCMCTP")) {
				if(info.mode.equals(TCMInfo.TCMMode.TERMINATED)){
					info.type = TCMInfo.TCMType.TCTP;
				}
				else{
					info.type = TCMInfo.TCMType.MCTP;
				}
			}
			else if (info.aid.toString().startsWith("TCMTTP")) {
				info.type = TCMInfo.TCMType.TTP;
			}
		}

		constant = (ConstantI) properties.getPropertyValue("SUPPTP");
		if (null != constant) {
			info.supportingTpAid = constant.getKey();
		}

		final FacilityI parentFacility = (equipmentModel.getFacilityModel().getFacility(info.supportingTpAid));
		// Delay measurement is read only where the card, rate, port and interface allow it;
		// otherwise it is NA, and statistics fetching follows that.
		if (isDMSupported(parentFacility, info.type, equipmentModel, cardHandler)) {
			constant = (ConstantI) properties.getPropertyValue("DMENABLE");
			if (constant != null) {
				// Any DMENABLE value other than "NO" counts as enabled here, unlike getValue,
				// which accepts only "YES".
				info.delayMeasurement = constant.getKey().equals("NO") ? TCMDelayMeasurement.DISABLED
						: TCMDelayMeasurement.ENABLED;
			}
		} else {
			info.delayMeasurement = TCMDelayMeasurement.NA;
		}
		if (!info.delayMeasurement.equals(TCMDelayMeasurement.NA)) {
			info.fetchStatsInfo = TCMInfo.TCMFetchStatsInfo.DISABLED;
		} else {
			info.fetchStatsInfo = TCMInfo.TCMFetchStatsInfo.NA;
		}

		constant = (ConstantI) properties.getPropertyValue("DMCOUNT");
		if (null != constant) {
			info.latency = constant.getKey();
		} else {
			// "-" stands in for a missing latency count so the display never shows null.
			info.latency = "-";
		}
		constant = (ConstantI) properties.getPropertyValue("TIMEN");
		if (null != constant) {
			info.traceFailMode = TCMInfo.TCMTraceFailMode.fromString(constant.getKey());
		}

		constant = (ConstantI) properties.getPropertyValue("TXSAPI");
		if (null != constant) {
			info.transmittedSAPI = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("RXSAPI");
		if (null != constant) {
			info.receivedSAPI = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("EXSAPI");
		if (null != constant) {
			info.expectedSAPI = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("TXDAPI");
		if (null != constant) {
			info.transmittedDAPI = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("RXDAPI");
		if (null != constant) {
			info.receivedDAPI = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("EXDAPI");
		if (null != constant) {
			info.expectedDAPI = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("TXOPER");
		if (null != constant) {
			info.transmittedOPER = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("RXOPER");
		if (null != constant) {
			info.receivedOPER = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("EXOPER");
		if (null != constant) {
			info.expectedOPER = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("SDTH");
		if (null != constant) {
			info.SignalDegradeThreshold = constant.getKey();
		}
		constant = (ConstantI) properties.getPropertyValue("AINSTIMELEFT");
		if (null != constant) {
			info.ainsTimeLeft = constant.getKey();
		}
		final IdI id = facility.getId();

		/** Update the shelf,slot and port Ids for TCM */
		info.shelf = id.getShelfId();
		// Slot and port strings must be numeric or parseInt throws.
		info.slot = Integer.parseInt(id.getSlotString());
		info.port = Integer.parseInt(id.getPortString());
		return info;
	}
	public static TCMInfo.TCMLevel getTcmLevelFromTcmAid(String aid) {
		if (aid != null) {
			// The level is the last two characters of the AID, for example "...P1T3" gives TCM3;
			// anything else gives null.
			if (aid.endsWith("T1")) {
				return TCMLevel.TCM1;
			} else if (aid.endsWith("T2")) {
				return TCMLevel.TCM2;
			} else if (aid.endsWith("T3")) {
				return TCMLevel.TCM3;
			} else if (aid.endsWith("T4")) {
				return TCMLevel.TCM4;
			} else if (aid.endsWith("T5")) {
				return TCMLevel.TCM5;
			} else if (aid.endsWith("T6")) {
				return TCMLevel.TCM6;
			}
		}
		return null;
	}
	public static Object getValue(final String modelKey, final FacilityI facility) {

		if ((modelKey == null) || (facility == null)) {
			return null;
		}

		if (modelKey.equals(TCMConstants.MODEL_KEY_UNIT)) {
			return facility.toString();
		}

		if (modelKey.equals(TCMConstants.MODEL_KEY_PRIMARY_STATE)) {
			return facility.getPrimaryState();
		}

		if (modelKey.equals(TCMConstants.MODEL_KEY_PORT_MODE)) {
			final PropertiesI properties = facility.getAttributes();
			final ConstantI constant = (ConstantI) properties.getPropertyValue("PORTMODE");
			return (constant == null) ? null : constant.getKey();
		}

		if (modelKey.equals(TCMConstants.MODEL_KEY_LOOPBACK)) {
			final SecondaryStateI secondaryState = facility.getSecondaryState();
			// Loopback counts as active if any secondary state contains "LPBK".
			if (secondaryState.contains("LPBK")) {
				return "Active";
			}

			return "Not Active";
		}

		if (modelKey.equals(TCMConstants.MODEL_KEY_DELAY_MEASUREMENT)) {
			final PropertiesI properties = facility.getAttributes();
			final ConstantI constant = (ConstantI) properties.getPropertyValue("DMENABLE");
			if (constant != null) {
				if (constant.getKey().equalsIgnoreCase("NO")) {
					return TCMInfo.TCMDelayMeasurement.DISABLED;
				} else if (constant.getKey().equalsIgnoreCase("YES")) {
					return TCMInfo.TCMDelayMeasurement.ENABLED;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		if (modelKey.equals(TCMConstants.MODEL_KEY_ONE_WAY_LATENCY)) {
			final PropertiesI properties = facility.getAttributes();
			final ConstantI constant = (ConstantI) properties.getPropertyValue("DMCOUNT");
			return (constant == null) ? null : constant.getKey();
		}

		return null;
	}
	public static Map<String, Map<String, List<FacilityI>>> getFacilitiesSupportingTCM(final EquipmentModelI model, final TCMController controller) {
		final List<FacilityI> facilityList = getAllFacilitiesOnEquipmentSupportingTCM(model);
		final Map<String, Map<String, List<FacilityI>>> resultMap = new HashMap<String, Map<String, List<FacilityI>>>();

		for (FacilityI facility : facilityList) {
			if (facilitySupportTCM(facility,model, controller)) {
				final StringBuilder facilityID = new StringBuilder();
				facilityID.append(facility.getId().getShelfId());
				facilityID.append("-");
				facilityID.append(facility.getId().getSlot());
				facilityID.append("-");
				facilityID.append(facility.getId().getPort());

				Map<String, List<FacilityI>> result = null;
				// The result is grouped first by shelf and then by "shelf-slot-port", so all
				// facilities on one port share a list.
				if (resultMap.containsKey(Integer.toString(facility.getId().getShelfId()))) {
					result = resultMap.get(Integer.toString(facility.getId().getShelfId()));
				} else {
					result = new HashMap<String, List<FacilityI>>();
					resultMap.put(Integer.toString(facility.getId().getShelfId()), result);
				}

				if (result.containsKey(facilityID.toString())) {
					result.get(facilityID.toString()).add(facility);
				} else {
					List<FacilityI> listFacility = new ArrayList<FacilityI>();
					listFacility.add(facility);
					result.put(facilityID.toString(), listFacility);
				}
			}
		}
		return resultMap;
	}

	/**
	 * Returns the list of facilities on each of the associated Equipment
	 * supporting TCM
	 *
	 * @param model
	 *            EquipmentModelI
	 * @return List<FacilityI>
	 */
	private static List<FacilityI> getAllFacilitiesOnEquipmentSupportingTCM(final EquipmentModelI model) {
		final EquipmentModel equipmentModel = (EquipmentModel) model;
		final Collection<VikingEquipmentI> equipmentCollection = equipmentModel.getData();
		final List<FacilityI> facilityList = new ArrayList<FacilityI>();
		for (final EquipmentI equipment : equipmentCollection) {
			if (equipmentSupportTCM(equipment, model)) {
				if (equipment.hasFacilities()) {
					facilityList.addAll(Arrays.asList(equipment.getFacilities()));
				}
			}
		}

		return facilityList;
	}

	public static boolean isTcmFacility(final FacilityI facility) {
		// Rate families 125 and 126 are the ones treated as TCM facilities.
		if ((facility.getRate().getFamily() == 126) || (facility.getRate().getFamily() == 125)) {
			return true;
		}
		return false;
	}

	public static String getEquipmentProfile(final EquipmentModelI equipmentModel, final FacilityI facility) {
		final EquipmentModel model = (EquipmentModel) equipmentModel;
		final EquipmentI equipment = model.getCarrierEquipment(facility.getId());
		final Object eqptProfileAttribute = equipment.getAttributes().getPropertyValue("EQPTPROFILE");

		if ((null) != eqptProfileAttribute) {
			// Without EQPTPROFILE the profile is "NONE".
			return ((ConstantI) eqptProfileAttribute).getKey();
		}

		return "NONE"; // none specified, default behavior
	}

	public static String getRateAsOTM(final FacilityI facility){
		final ConstantI rate = facility.getRate();
		final String rateString = rate.getKey();
		return getRateAsOTM(rateString);
	}

	/**
	 * This method returns the normalized rates as OTM. OTU rates are converted to OTM Rates.
	 * If the facility is ODU,we are taking OTM rate, because we are not having OTU Rate for ODU facility.
	 */

	public static String getRateAsOTM(final String rate){
		if(rate != null){
			// ODU and OTU rates are folded onto their OTM rate, and the 2E and 3E variants onto
			// OTM2 and OTM3. Unknown rates give null.
			if(rate.equals("OTU0") || rate.equals("ODU0")	|| rate.equals("OTM0")) {
				return "OTM0";
			}else if(rate.equals("OTU1") || rate.equals("ODU1")	|| rate.equals("OTM1")) {
				return "OTM1";
			}else if(rate.equals("OTU2") || rate.equals("ODU2")	|| rate.equals("OTM2")|| rate.equals("ODU2E")) {
				return "OTM2";
			}else if(rate.equals("OTU3")||rate.equals("ODU3")|| rate.equals("OTM3")||rate.equals("ODU3E")) {
				return "OTM3";
			}else if (rate.equals("OTU4") || rate.equals("ODU4") || rate.equals("OTM4")){
				return "OTM4";
			}else if (rate.equals("ODUFLEX") || rate.equals("OTMFLEX")) {
				return "OTMFLEX";
			}
		}
		return null;
	}

	/************************************************************************************************
	 * This functions returns whether DM(delay measurement) is supported or not. To check whether it
	 * is supported, we need a facility, Facility Type(TTP/CTP), Equipment Model and CardHandler
	 * object. It returns true or false depending upon the result of the comparison.
	 ************************************************************************************************/
	public static boolean isDMSupported(FacilityI parentFacility, TCMInfo.TCMType tcmType,
			EquipmentModelI equipmentModel, CardHandler cardHandler) {
		if ((parentFacility == null) || (tcmType == null) || (equipmentModel == null)) {
			return false;
		}
		final int port = parentFacility.getId().getPort();
		final String pec = getParentEquipmentPEC(equipmentModel, parentFacility);
		String rate = getRateAsOTM(parentFacility);
		// Rates with no OTM form fall back to the raw rate key, so later checks such as
		// startsWith("OTM") fail for them.
		if (rate == null) {
			rate = ((ConstantI) parentFacility.getRate()).getKey();
		}
		final String interfaceType = cardHandler.getInterfaceType(parentFacility);
		boolean result = false;
		// This check comes after getInterfaceType, so cardHandler must be non-null even when pec
		// is null.
		if ((pec == null) || (rate == null)) {
			return false;
		}
		if (pec.equals("NTK529AC")) {
			if (rate.equals("OTM4")
					&& (tcmType.equals(TCMInfo.TCMType.TTP))) {
				// On this card a TTP supports delay measurement only on client port 1, while a
				// TCTP supports it on any port at OTM4.
				if ((port == 1) && interfaceType.equals("CLIENT")) {
					result = true;
				}
			} else if (rate.equals("OTM4")
					&& (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				result = true;
			}
		} else if ("NTK532DA".equals(pec)
				|| "NTK532DE".equals(pec)) {
			if (rate.startsWith("OTM") && (tcmType.equals(TCMInfo.TCMType.TTP))) {
				// Client ports 1 to 9 allow a TTP; a TCTP needs mapper ports 2 to 9.
				if ((port >= 2) && (port <= 9) && interfaceType.equals("CLIENT")) {
					result = true;
				} else if ((port == 1) && interfaceType.equals("CLIENT")) {
					result = true;
				}
			} else if (rate.startsWith("OTM") && (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				if ((port >= 2) && (port <= 9) && interfaceType.equals("MAPPER")) {
					result = true;
				}
			}
		} else if (pec.equals("NTK622AA") || pec.equals("NTK620AA")
				|| pec.equals("NTK627AA") || pec.equals("NTK667AA")
				|| pec.equals("NTK760AA") || pec.equals("NTK760BA")
				|| pec.equals("NTK760ML") || pec.equals("NTK760MM")
				|| pec.equals("NTK760MK") || pec.equals("NTK760MJ")
				|| pec.equals("NTK669AL") || pec.equals("NTK665AA")
				|| pec.equals("NTK665AB") || pec.equals("NTK667AB")
				|| pec.equals("NTK669AJ") || pec.equals("NTK668AB")
				|| pec.equals("NTK668CA") || pec.equals("NTK762EA")
				|| pec.equals("NTK761AA") || pec.equals("NTK762MA")
				|| pec.equals("NTK762VA") || pec.equals("NTK668AM")) {
			if ((tcmType.equals(TCMInfo.TCMType.TTP)) || (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				return true;
			}
		} else if (pec.equals("NTK529SJ")){
			if (rate.equals("OTM3")
					&& (tcmType.equals(TCMInfo.TCMType.TTP))) {
				if ((port == 1) && interfaceType.equals("CLIENT")) {
					result = true;
				}
			} else if (rate.equals("OTM3")
					&& (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				result = true;
			}
		} else if (pec.equals("NTK525CF")){
			if (rate.equals("OTM3")
					&& (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				result = true;
			} else if (rate.equals("OTM2")
					&& (tcmType.equals(TCMInfo.TCMType.TTP))
					&& (interfaceType.equals("CLIENT"))) {
				result = true;
			} else if (rate.equals("OTM2")
					&& (tcmType.equals(TCMInfo.TCMType.TCTP))
					&& (interfaceType.equals("CLIENT"))) {
				result = true;
			} else if (rate.equals("OTM2")
					&& (tcmType.equals(TCMInfo.TCMType.TCTP))
					&& interfaceType.equals("MAPPER")) {
				result = true;
			}
		} else if (pec.equals("NTK530PG") || pec.equals("NTK530PM")){
			if (tcmType.equals(TCMInfo.TCMType.TTP)) {
				result = true;
			}
		} else if (pec.equals("NTK538FR") || pec.equals("NTK538FS")){
			if ((tcmType.equals(TCMInfo.TCMType.TTP)) || (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				return true;
			}
		}
		else if (pec.equals("NTK538DR") || pec.equals("NTK538DS")
				|| pec.equals("NTK538DZ") || pec.equals("NTK538GA")
				|| pec.equals("NTK538CR") || pec.equals("NTK538CS")
				|| pec.equals("NTK538CT") || pec.equals("NTK538DT")){
			if ((tcmType.equals(TCMInfo.TCMType.TTP)) || (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				return true;
			}
		}
		else if (pec.equals("NTK532GA") || pec.equals("NTK532GN"))
		{
			if ((tcmType.equals(TCMInfo.TCMType.TTP)) || (tcmType.equals(TCMInfo.TCMType.TCTP))) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Method to normalized the digital rates to OTM0 rates.
	 * @param facility rate. Ex: OTM0, OTM1
	 * @return rate normalized to OTM0.
	 */
	public static int getNormalizedRateAsOTM0(String facility) {
		// Gives the number of OTM0 units in each rate, for example OTM2 gives 8 and OTM4 gives 80.
		// Unknown rates count as 1, and a null rate throws.
		int result = 1;
		if (facility.equals("OTM0")) {
			result = 1;
		} else if (facility.equals("OTM1")) {
			result = 2;
		} else if (facility.equals("OTM2")) {
			result = 8;
		} else if (facility.equals("OTM3")) {
			result = 32;
		} else if (facility.equals("OTM4")) {
			result = 80;
		}
		return result;
	}

	/**
	 * Method to return the TCM levels available for a particular facility in a particular mode.
	 * @param selectedFac Facility
	 * @param tcmType TCM Type
	 * @param equipmentModel equipmentModel
	 * @param supportedTcmLevels Available TCM levels
	 * @param tcmMode Mode
	 * @param childFacilityData ChildFaciltiesData data
	 * @param rate Rate of the facility
	 * @param tribPort tribPort selected
	 * @param cardHandler CardHandler
	 * @return the TCM levels that can still be provisioned, or null if an argument is missing
	 */
	public static List<TCMLevel> getAvailableTCMLevels(FacilityI selectedFac, TCMInfo.TCMType tcmType,EquipmentModelI equipmentModel,
			List<TCMLevel> supportedTcmLevels, TCMInfo.TCMMode tcmMode, ChildFaciltiesData childFacilityData, String rate, String tribPort, CardHandler cardHandler) {
		if(selectedFac == null || tcmType == null || equipmentModel == null || supportedTcmLevels == null || supportedTcmLevels.isEmpty()
				|| tcmMode == null) {
			return null;
		}
		List<TCMLevel> availableTCMLevels = new ArrayList<TCMLevel>();
		// check whether the card supports concurrent TCM
		boolean isConcurrentTCMProvisionable = equipmentsupportsConcurrentTCM(equipmentModel,selectedFac);
		for (TCMLevel level : supportedTcmLevels) {
			String aid = getAidForTCM(selectedFac, TCMInfo.TCMType.getTCMValue(tcmType), level, rate, tribPort);
			if (aid != null) {
				FacilityI tcmFacility = equipmentModel.getFacilityModel().getFacility(aid);
			// A level is offered only when no facility of the requested type exists yet at that
			// level.
			if (tcmFacility == null) {
				switch (tcmType) {
				case TTP: // look for CTP at this level, if yes, then concurrent
					// TCM is required
					String tcmctpAid = getAidForTCM(selectedFac, "TCMCTP", level, rate, tribPort);
					FacilityI tcmctpFacility = equipmentModel.getFacilityModel().getFacility(tcmctpAid);
					if (tcmctpFacility != null) {
						// A TTP may share its level with an existing CTP only if the card supports
						// concurrent TCM and that CTP is terminated (TCTP).
						if (isConcurrentTCMProvisionable) {
							TCMInfo info = TCMUtils.getTCMInfo(tcmctpFacility, equipmentModel, cardHandler);
							if (info != null && TCMType.TCTP.equals(info.type)) {
								availableTCMLevels.add(level);
							}
						} else {
							// can't provision concurrent TCM, if there are CTPs
						}
					} else {
						availableTCMLevels.add(level);
					}

					break;
				case TCTP:
					String tcmttpAid = getAidForTCM(selectedFac, "TCMTTP", level, rate, tribPort);
					FacilityI tcmttpFacility = equipmentModel.getFacilityModel().getFacility(tcmttpAid);
					if (tcmttpFacility != null) {
						if (isConcurrentTCMProvisionable) {
							availableTCMLevels.add(level);
						} else {
							// can't provision concurrent TCM, if there are TTPs
						}
					} else {
						availableTCMLevels.add(level);
					}
					break;
				case MCTP:
					String tcmttpAID = getAidForTCM(selectedFac, "TCMTTP", level, rate, tribPort);
					FacilityI tcmttpFac = equipmentModel.getFacilityModel().getFacility(tcmttpAID);
					// A monitored CTP is blocked by an existing TTP at the same level whether or
					// not the card supports concurrent TCM.
					if (tcmttpFac == null) {
						availableTCMLevels.add(level);
					}
					break;
				}
			}
			}
		}
		return availableTCMLevels;
	}

	// Checks whether the TCM info matches the given TCM type
		public static boolean isTCMLevelExistsForType(TCMInfo info, TCMType tcmType) {

			if (info != null && tcmType != null) {
				if (tcmType.equals(TCMType.MCTP)
						&& info.aid.toString().contains("TCMCTP")
						&& info.mode.equals(TCMMode.MONITORED)) {
					return true;
				} else if (tcmType.equals(TCMType.TCTP)
						&& info.aid.toString().contains("TCMCTP")
						&& info.mode.equals(TCMMode.TERMINATED)) {
					return true;
				} else if (tcmType.equals(TCMType.TTP)
						&& info.aid.toString().contains("TCMTTP")
						&& info.mode.equals(TCMMode.TERMINATED)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Method to get the trib ports associated.
		 * @param facility
		 * @param rate
		 * @param childFacilityData
		 * @return the available trib ports, or null if an argument is missing
		 */
		public static List<String> getAvailableTribPorts(FacilityI facility, String rate, ChildFaciltiesData childFacilityData) {
			if (facility == null || rate == null || childFacilityData == null) {
				return null;
			}
			List<String> availableTribPorts = null;
			if(isOTNFacility(facility)) {
				// Only OTN facilities have several trib ports; all others have the single trib
				// port "1".
				availableTribPorts = childFacilityData.getAvailableTribPorts(rate);
			} else {
				availableTribPorts = new ArrayList<String>();
				availableTribPorts.add("1");
			}

			return availableTribPorts;
		}

		/**
		 * Method to get the trib port from aid
		 * @param aid
		 * @return the trib port, or null if aid is null
		 */
		public static String getTribPortFromAid(String aid) {
			String tribPort = null;
			if (aid != null) {
				if (aid.startsWith("TCM")) {
					// The trib port is the text between the last 'P' and the last 'T'. For
					// example, "TCMTTP-1-3-4-2P1T3" gives "1"; non-TCM AIDs take everything after
					// the last 'P'.
					tribPort = aid.substring(aid.lastIndexOf("P") + 1, aid.lastIndexOf("T"));
				} else {
					tribPort = aid.substring(aid.lastIndexOf("P") + 1);
				}
			}
			return tribPort;
		}
		/**
		 * Method to generate TCM AID, with the tcmType,level, tribport and rate of the selected facility.
		 * @param parentFac
		 * @param tcmType
		 * @param tcmLevel
		 * @param rate
		 * @param tribPort
		 * @return the TCM AID
		 */
		public static String getAidForTCM(FacilityI parentFac, String tcmType, TCMLevel tcmLevel, String rate, String tribPort) {
			StringBuilder tcmAid = new StringBuilder();
			String parentAid = parentFac.getAID();
			// The type prefix of the parent AID is dropped and its "-shelf-slot-port" tail is
			// kept, so "ODUTTP-1-3-4" with type "TCMTTP", rate "ODU2", trib port "1" and level
			// TCM3 gives "TCMTTP-1-3-4-2P1T3".
			String startAId = parentAid.substring(parentAid.indexOf('-'));
			tcmAid.append(tcmType);
			tcmAid.append(startAId);
			tcmAid.append("-");
			String rateValue = null;
			/* get the rate value and set the rate value according to the TL1 Protool*/
			rateValue = getRateValue(rate);
			tcmAid.append(rateValue);
			tcmAid.append("P");
			tcmAid.append(tribPort);
			tcmAid.append("T");
			// Only the last character of the level name is used, so this relies on level names
			// ending in a single digit such as TCM1 to TCM6.
			char tcmLev = tcmLevel.toString().charAt(tcmLevel.toString().length()-1);
			tcmAid.append(tcmLev);
			return tcmAid.toString();
		}
		/**
		 * Method to get the TL1 Value for the rate
		 * @param rateString
		 * @return the TL1 rate value
		 */
		public static String getRateValue(String rateString) {
			String rateValue = null;
			/** In TL1 ODU2E value is 2E and ODU3E value is 3E2. Converting the value to TL1 specific*/
			if (rateString.startsWith("ODU2E")) {
				rateValue = "2E";
			} else if (rateString.startsWith("ODU3E")) {
				rateValue = "3E2";
			} else if (rateString.startsWith("ODUC")) { // for ODUC3/4
				rateValue = "CN";
			}else {
				// Other rates use their last character, so "ODU2" gives "2" and "ODUFLEX" gives
				// "X", which becomes "F" below.
				rateValue = rateString.substring(rateString.toString().length() - 1);
			}
			/* If the value is X, then TL1 support F*/
			if (rateValue.equalsIgnoreCase("X")) {
				rateValue = "F";
			}
			return rateValue;
		}

		/**
		 * Method to get the rates of the facilities associated with the facility in String format.
		 * @param facility
		 * @param equipmentModel
		 * @return set of rate keys
		 */
		public static Set<String> getFacilitiesAsString(FacilityI facility, EquipmentModelI equipmentModel) {
			FacilityI[] facilities = equipmentModel.getFacilityModel().getFacilities(facility.getId());
			Set<String> assocFacilities = new HashSet<String>();
			if (facilities != null && facilities.length > 0) {
				for (FacilityI fac : facilities) {
					assocFacilities.add(fac.getRate().getKey());
				}
			}
			return assocFacilities;
		}

	/**
	 * Method to check whether a facility is OTN facility or not
	 * @param facility FacilityI
	 * @return true if the facility AID starts with one of ODUTTP,OTUTTP,STTP,WAN,FTTP,ETTP, false otherwise
	 */
	public static boolean isOTNFacility(FacilityI facility) {
		if (facility != null) {
			if (facility.getAID().startsWith("ODUTTP")) {
				return true;
			} else if (facility.getAID().startsWith("OTUTTP")) {
				return true;
			} else if (facility.getAID().startsWith("STTP")) {
				return true;
			} else if (facility.getAID().startsWith("WAN")) {
				return true;
			} else if (facility.getAID().startsWith("FTTP")) {
				return true;
			} else if (facility.getAID().startsWith("ETTP")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Populates the child facility data of the given facility.
	 *
	 * @param facility
	 *            FacilityI
	 * @param equipmentModel
	 *            EquipmentModelI
	 * @param childFacDataStructure
	 *            ChildFaciltiesData
	 * @param cardHandler CardHandler of the facility
	 */
	public static void populateChildFacilities(FacilityI facility, EquipmentModelI equipmentModel, ChildFaciltiesData childFacDataStructure, CardHandler cardHandler) {
		if (facility == null || equipmentModel == null) {
			return;
		}
		FacilityI[] associatedFacilities = equipmentModel.getFacilityModel().getFacilities(facility.getId());
		// Here, Map is store to save all the facilities(non TCM facilities) provisioned for a rate. It is required to populate and
		// get the available rates and trib ports available for a facility.
		Map<String, List<TCMLevel>> tcmLevelsMap = new HashMap<String, List<TCMLevel>>();
		Map<String, FacilityI> childFacilityMap = new HashMap<String, FacilityI>();
		if (associatedFacilities != null && associatedFacilities.length > 0) {
			String parentFacAid = facility.getAID();
			childFacDataStructure.setParentFacilityDetails(facility, equipmentModel);
			// Top-level TCM can be provisioned only when the card needs no sibling facility for
			// TCM.
			childFacDataStructure.setTopLevelTCMProvisionable(!cardHandler.isSiblingRequiredForTCM(facility));
			for (FacilityI tempFacility : associatedFacilities) {
				ConstantI terminationPoint = (ConstantI) tempFacility.getAttributes()
						.getPropertyValue("SUPPTP");
				// Only facilities whose SUPPTP names this facility count as children; others on
				// the same port are skipped.
				if (terminationPoint != null && terminationPoint.getKey().equals(parentFacAid)) {
					String aidString = getSimpleAid(tempFacility.getAID());
					if (aidString != null) {
						/* Checking whether the facility is TCM facility */
						if ((tempFacility.getAID()).startsWith("TCM")) {
							TCMInfo info = getTCMInfo(tempFacility, equipmentModel, cardHandler);
							List<TCMLevel> tcmLevelList = tcmLevelsMap.get(aidString);
							if (tcmLevelList != null) {
								tcmLevelList.add(info.level);
							} else {
								tcmLevelList = new ArrayList<TCMLevel>();
								tcmLevelList.add(info.level);
							}
							// TCM levels are keyed by simple AID, so TTP and CTP levels on the
							// same trib port end up in one list.
							tcmLevelsMap.put(aidString, tcmLevelList);
						} else {
							childFacilityMap.put(aidString, tempFacility);
							ConstantI rate = (ConstantI) tempFacility.getAttributes().getPropertyValue("RATE");
							// Assumes every non-TCM child has a RATE attribute; if it has none,
							// this throws.
							childFacDataStructure.addChildFacilityForRateMap(rate.toString(), tempFacility);
						}
					}
				}
			}
			if (!tcmLevelsMap.isEmpty()) {
				childFacDataStructure.setTCMLevelMap(tcmLevelsMap);
			}
		}
	}

	/**
	 * Method to get the simple AID: the part after the first '-'. For TCM facilities the part from the
	 * last 'T' (the TCM level) is removed as well.
	 * @param aid
	 * @return the simple AID, or null if aid is null
	 */
	public static String getSimpleAid(String aid) {
		if (aid != null) {
			String aidString = null;
			if (aid.startsWith("TCM")) {
				// TCM AIDs lose their prefix and the level suffix from the last 'T', so
				// "TCMCTP-1-3-4-2P1T3" and its TCMTTP twin both map to "1-3-4-2P1"; this lets TCM
				// levels be grouped with the child facility they sit on.
				aidString = aid.substring(aid.indexOf('-') + 1, aid.lastIndexOf('T'));
			} else {
				aidString = aid.substring(aid.indexOf('-') + 1);
			}
			return aidString;
		}
		return null;
	}
	/**
	 * Method to check the child facility for a particular rate is provisioned or not
	 * @param facility FacilityI object
	 * @param equipmentModel EquipmentModelIl model.
	 * @param childFacType Facility type
	 * @return true if a matching child facility is provisioned
	 */
	public static boolean isChildFacilityProvisioned(FacilityI facility,EquipmentModelI equipmentModel,String childFacType) {
		Set<String> childFacilityTypeSet = getChildFacilitiesAsString(facility, equipmentModel);
		if (!childFacilityTypeSet.isEmpty()) {
			if (childFacType != null) {
				return childFacilityTypeSet.contains(childFacType);
			}
			// With no type given, any provisioned child counts.
			return true;
		}
		return false;
	}

	/**
	 * Method to get child facilities as String
	 * @param facility FacilityI aid
	 * @param equipmentModel equipment model
	 * @return String indicating list of childfacilities, "ODUCTP" or "ODUTTP" etc.       *
	 */
	public static Set<String> getChildFacilitiesAsString(FacilityI facility, EquipmentModelI equipmentModel) {
		Set<String> childFacilityTypeSet = new HashSet<String>();
		if (facility != null && equipmentModel != null) {
			FacilityI[] facilities = equipmentModel.getFacilityModel().getFacilities(facility.getId());
			if (facilities != null && facilities.length > 0) {
				for (FacilityI fac : facilities) {
					String parentAidString = getAttributeValueFromFacility(fac, "SUPPTP");
					if (facility.getAID().equals(parentAidString)) {
						childFacilityTypeSet.add(fac.getRate().getCommandVerb());
					}
				}
			}
		}
		return childFacilityTypeSet;
	}
	/*
	 * Method to check the child facility for parent facility is provisioned
	 * @param facility FacilityI object
	 */
	public static boolean isValidSiblingProvisionedForTCM( FacilityI facility,EquipmentModelI equipmentModel) {
		if ((facility != null) && (equipmentModel !=null))
		{
			Set<String> childFacilityTypeSet = getChildFacilitiesAsString(facility, equipmentModel);
			if (!childFacilityTypeSet.isEmpty()) {
				if ((childFacilityTypeSet.contains("ODUCTP")) || (childFacilityTypeSet.contains("ODUTTP"))) {
					return true;
				}
			}
		}
		return false;

	}
	/**
	 * Method to get the TCM types allowed by the child facilities provisioned on the facility
	 * @param facility FacilityI object
	 */
	public static List<TCMType> validateSupportedTCMTypes(FacilityI facility,EquipmentModelI equipmentModel, List<TCMInfo.TCMType> tcmTypes) {
		if ((facility != null) && (equipmentModel != null) && (tcmTypes != null)) {
			Set<String> childFacilityTypeSet = getChildFacilitiesAsString(facility, equipmentModel);
			if (!childFacilityTypeSet.isEmpty()) {
				List<TCMInfo.TCMType> validatedTCMTypes = new ArrayList<TCMType>();
				// An ODUCTP child allows every requested type, while only an ODUTTP child allows
				// TTP alone. With no children the result is empty.
				if ((childFacilityTypeSet.contains("ODUCTP")) && (childFacilityTypeSet.contains("ODUTTP"))) {
					validatedTCMTypes.addAll(tcmTypes);
				} else if ((childFacilityTypeSet.contains("ODUCTP"))) {
					validatedTCMTypes.addAll(tcmTypes);
				} else if (childFacilityTypeSet.contains("ODUTTP")) {
					validatedTCMTypes.add(TCMInfo.TCMType.TTP);
				}
				return validatedTCMTypes;
			}
		}
		return new ArrayList<TCMType>();
	}
	/**
	 * Method to get the rate of the facility
	 * @param facility FacilityI
	 * @return rate of the facility
	 */
	public static String getRateFromFacility(FacilityI facility) {
		String attributeValue = null;
		if (facility != null) {
			attributeValue = getAttributeValueFromFacility(facility, "RATE");
		}
		return attributeValue;
	}

	/**
	 * Method to check given equipments support sibling facility or not
	 * @param equipmentPEC equipment model
	 */
	public static boolean supportsSiblingFacility(String equipmentPEC) {
		if (equipmentPEC != null) {
			boolean result = false;
			switch (equipmentPEC) {
			case "NTK622AA":
				result = true;
				break;
			case "NTK620AA":
				result = true;
				break;
			case "NTK627AA":
				result = true;
				break;
			case "NTK667AA":
				result = true;
				break;
			case "NTK668AB":
				result = true;
				break;
			case "NTK668CA":
				result = true;
				break;
			case "NTK665AA":
				result = true;
				break;
			case "NTK667AB":
				result = true;
				break;

			case "NTK665AB":
				result = true;
				break;

			case "NTK669AJ":
				result = true;
				break;

			case "NTK760MJ":
				result = true;
				break;

			case "NTK669AL":
				result = true;
				break;

			case "NTK762EA":
				result = true;
				break;

			case "NTK761AA":
				result = true;
				break;

			case "NTK762MA":
				result = true;
				break;

			default:
				break;
			}
			return result;
		}
		return false;
	}
	//Method to get the attribute value from facility
	public static String getAttributeValueFromFacility(final FacilityI facility, String facilityAttribute) {
		String attributeValue = "";
		if (facility != null && facilityAttribute != null) {
			final ConstantI tl1Attribute = (ConstantI) facility.getAttributes().getPropertyValue(facilityAttribute);
			// A missing attribute gives "", never null, so callers compare without a null check.
			attributeValue = (tl1Attribute != null)? tl1Attribute.getKey():"";
			return attributeValue;
		}
		return attributeValue;
	}

	/**
	 * Method to get display AID from TL1 AID. For Trib links, AID is of format ESA1-1-3-6-6S1TCAA. In TL1, it is ESA1-1-3-6-6-1\TCAA.
	 * So, in TL1 'S' represents '-'. We need to change this while displaying
	 * @param tl1Aid
	 * @return the display AID
	 */
	public static String getDisplayAidFromTL1(String tl1Aid) {
		// Every 'S' after the name part becomes '-', for example
		// "ESA1-1-3-6-6S1TCAA" becomes "ESA1-1-3-6-6-1TCAA".
		int nameEnd = Math.max(tl1Aid.indexOf('-'), 0);
		if (tl1Aid.indexOf('S', nameEnd) >= 0) {
			tl1Aid = tl1Aid.substring(0, nameEnd) + tl1Aid.substring(nameEnd).replace('S', '-');
		}
		return tl1Aid;
	}

	/**
	 * Method to check whether the card support concurrent TCM.
	 * @param equipmentModel EquipmentModel
	 * @param facility selected Facility
	 * @return true if the card supports concurrent TCM, false otherwise
	 */
	public static boolean equipmentsupportsConcurrentTCM(EquipmentModelI equipmentModel,FacilityI facility) {
		if (equipmentModel != null && facility != null) {
			String equipmentPEC = getParentEquipmentPEC(equipmentModel, facility);
			if (equipmentPEC != null) {
				boolean result = false;
				switch (equipmentPEC) {
				case "NTK525CF":result = true; break;
				case "NTK529BB":result = true; break;
				case "NTK529SJ":result = true; break;
				case "NTK529AC":result = true; break;
				case "NTK622AA":result = true; break;
				case "NTK620AA":result = true; break;
				case "NTK627AA":result = true; break;
				case "NTK667AA":result = true; break;
				case "NTK668AB":result = true; break;
				case "NTK668CA":result = true; break;
				case "NTK665AA":result = true; break;
				case "NTK667AB":result = true; break;
				case "NTK665AB":result = true; break;
				case "NTK669AJ":result = true; break;
				case "NTK760MJ":result = true; break;
				case "NTK669AL":result = true; break;
				case "NTK762EA":result = true; break;
				case "NTK761AA":result = true; break;
				case "NTK762MA":result = true; break;

				default:break;
				}
				return result;
			}
		}
		return false;
	}

	public static FacilityI getFacilityObjectFromString(String facAID, EquipmentModelI eqptModel) {
		Id id = new VikingId(facAID, false, true);
		VikingEquipmentI eqp = ((EquipmentModel) eqptModel).findCurrentEquipment(id);
		FacilityRateI rate = getRateOfEquipment(eqp, id);
		return new VikingFacility(id, rate, eqp, ((EquipmentModel) eqptModel).getFacilityModel());
	}

	private static FacilityRateI getRateOfEquipment(VikingEquipmentI eqp, Id id) {
		FacilityRateI[] supportedRates = eqp.getType().getAssociatedFacilityRate();
		FacilityRateI rate = null;
		for (int i = 0; i < supportedRates.length; ++i) {
			if (supportedRates[i].getKey().equals(id.getType())) {
				// The matched rate is cloned so the new facility does not share the equipment
				// type's rate object. With no match the rate is null.
				rate = (FacilityRateI) supportedRates[i].clone();
				break;
			}
		}
		return rate;
	}

	/**
	 * Method to get the pluggable value, the type of the facility's parent equipment.
	 * @param facility
	 * @return the parent equipment type, or null if the facility is not a VikingFacility
	 */
	public static String getPluggableForFacility(FacilityI facility) {		
		if (facility instanceof VikingFacility) {			
			// The pluggable is the type of the facility's parent equipment.
			return ((VikingFacility) facility).getParentEqp().getType().toString();
		} 
		return null;
	}


	public static List<TCMType> validateSupportForTCMTypes( FacilityI facility, EquipmentModelI equipmentModel,List<TCMInfo.TCMType> tcmTypes) {
		List<TCMType> validatedTCMTypes = new ArrayList<TCMType>();
		if ((facility != null) && (equipmentModel != null) && (tcmTypes != null)) {
			Set<String> childFacilityTypeSet = getChildFacilitiesAsString(facility, equipmentModel);
			if (!childFacilityTypeSet.isEmpty()) {
				if ((childFacilityTypeSet.contains("ODUCTP")) && (childFacilityTypeSet.contains("ODUTTP"))) {
					validatedTCMTypes.addAll(tcmTypes);
				} else if ((childFacilityTypeSet.contains("ODUCTP"))) {
					validatedTCMTypes.addAll(tcmTypes);
				} else if (childFacilityTypeSet.contains("ODUTTP")) {
					validatedTCMTypes.add(TCMInfo.TCMType.TTP);
				}
				return validatedTCMTypes;
			}
			else {
				// check for the facility family
				if (facility.getFamily() == 0x7A) {
					validatedTCMTypes.add(TCMType.TTP);
					return validatedTCMTypes;
				}
			}

		}
		return validatedTCMTypes;
	}

}
