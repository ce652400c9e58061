/*
 * Builds slash-separated self-description paths for OTN equipment and facility rates, and asks an
 * EquipmentAdapter for the lists, values and domains stored under them. Some of those answers are
 * turned into facility-rate arrays, a copied equipment type or ranged parameter objects. Most
 * lookups start from "OTN/<equipment type>/FACILITY_LEVEL/<rate key>" and add a parameter section.
 * They try the most specific path first (with a rate, PEC type, SM type or extra suffix) and fall
 * back to the plainer one when the adapter returns null. getFacilityDomain reads a parameter's
 * TYPE entry to choose between a tagged range list and a domain lookup, and
 * getFacilityDomainAsList flattens a Domain result into a list. The two slot-map methods send a
 * SelfDescriptionRequest naming setSlotRuleMap as its callback, then return the slotRuleMap field.
 */
package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.TestFunctionResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OTNDataWrapper {

    /**
     * Every list, value, domain and facility-rate lookup goes through this adapter; it is set only
     * by the constructor.
     */
    private EquipmentAdapter equipmentAdapter;

    /**
     * Written only by setSlotRuleMap and read by both slot-map methods, so each request replaces
     * whatever map an earlier call left here.
     */
    private Map slotRuleMap;

    private static final String SLASH = "/";

    private static final String UNDERSCORE = "_";

    /**
     * Root of every facility path built here; the equipment type follows it directly, giving
     * "OTN/X/FACILITY_LEVEL/..." for an equipment X.
     */
    private static final String OTN = "OTN/";

    private static final String VALUES = SLASH + "VALUES";

    private static final String SERVICETYPE = "SERVICETYPE";

    private static final String SUPPORTED = SLASH + "SUPPORTED";
    
    private static final String DEFAULT = SLASH + "DEFAULT";

    private static final String PROVPEC_TYPES = SLASH + "PROVPEC_TYPES";

    private static final String TYPE = "TYPE";

    private static final String FACILITY_LEVEL_HIERARCHY = SLASH
            + "FACILITY_LEVEL";

    private static final String PARAMETERS_DETAILS = SLASH + "PARAMETERS"
            + SLASH + "DETAILS";

    private static final String DISPLAY_PARAMETERS = SLASH + "PARAMETERS"
            + SLASH + "DISPLAY";

    private static final String ADD_PARAMETERS = SLASH + "PARAMETERS" + SLASH
			+ "ADD_PARAMETERS";

	private static final String EDIT_PARAMETERS = SLASH + "PARAMETERS" + SLASH
			+ "EDIT_PARAMETERS";

	private static final String RANGE_PARAMETERS = SLASH + "PARAMETERS" + SLASH
			+ "RANGE_PARAMETERS";
    
    /**
     * The trailing underscore lets the equipment type and optional extra follow directly, as in
     * "SLOTTING_RULE_<type>_<shelf type>".
     */
    private static final String SLOTTING_RULE = "SLOTTING_RULE"+ UNDERSCORE;
    
    private static final String SLOTTING_RULE_40GUOLCD = "SLOTTING_RULE_40GUOLCD"+ UNDERSCORE;

    private static final String EQUIPMENT_LEVEL = SLASH + "EQUIPMENT_LEVEL" + SLASH;

    private static final String EQUIPMENT = "EQUIPMENT" + SLASH;
    
    private static final String ADD_CHILD_RATES = SLASH + "PARAMETERS" + SLASH + "ADD_CHILD_RATES";

    /**
     * Constant that identifies the data value as a number.
     */
    public static final Integer RANGEABLE_NUMBER = 0;

    /**
     * Constant that identifies the data value as a String.
     */
    public static final Integer RANGEABLE_STRING = 1;

    /**
     * Constant that identifies the data value as a Time.
     */
    public static final Integer RANGEABLE_NUMBER_TIME = 2;

    /**
     * Like the three tags above, these go at index 0 of the range lists that getFacilityDomain
     * builds, ahead of the values read from the adapter.
     */
    public static final Integer RANGEABLE_NUMBER_HEXADECIMAL = 3;

    public static final Integer RANGEABLE_NUMBER_IPADDRESS = 4;
    
    public static final Integer RANGEABLE_NUMBER_SPECIAL = 5;
    
	private static final String TRUE = "TRUE";
	
	private static final String RATE = "RATE";
	
	/**
	 * Resource bundle that labels the loopback test domains; it is loaded through the class loader
	 * of TestFunctionResourcesI.
	 */
	public static final ResourceAdapter resources = new ResourceAdapter(
	        "client.app.equipmentFacility.testFunction.general",
	        TestFunctionResourcesI.class.getClassLoader());

    /**
     * The adapter must be non-null, because no method here checks it before use.
     */
    public OTNDataWrapper(EquipmentAdapter adpater) {
        equipmentAdapter = adpater;
    }

    /**
     * Returns a copy of bbEquipType whose facility rates come from the OTN facility-level list for
     * this equipment, optionally narrowed to a pluggable.
     */
    public VikingEquipmentType convertToOTNEquipmentType(String equipment,
            String pluggable, int shelf, VikingEquipmentType bbEquipType) {

        try {
            // There is nothing to copy from, so the null goes straight back to the caller.
            if (bbEquipType == null) {
                return bbEquipType;
            }
            List supportedFacs;
            // A pluggable selects its own list. For equipment "X" and pluggable "P" the path is
            // "OTN/X/FACILITY_LEVEL/SUPPORTED_P"; without a pluggable it is
            // "OTN/X/FACILITY_LEVEL/SUPPORTED".
            if (pluggable != null) { 
                StringBuilder path = new StringBuilder(OTN);
                path.append(equipment);
                path.append(FACILITY_LEVEL_HIERARCHY);
                path.append("/SUPPORTED_");
                path.append(pluggable);
                supportedFacs = equipmentAdapter.getList(path.toString());
            } else {
                StringBuilder path = new StringBuilder(OTN);
                path.append(equipment);
                path.append(FACILITY_LEVEL_HIERARCHY);
                path.append(SUPPORTED);
                supportedFacs = equipmentAdapter.getList(path.toString());
            }
            // Without a supported list the original type is kept as it is, rather than copied with
            // no rates.
            if (supportedFacs == null) {
                return bbEquipType;
            }

            int rateIndex = 0;
            // One slot per supported entry, filled in list order, so the array order follows the
            // adapter's list.
            VikingFacilityRate[] facilityRates = new VikingFacilityRate[supportedFacs
                    .size()];
            // Every rate is requested relative to "OTN/<equipment>/FACILITY_LEVEL/". The entry
            // name and the shelf are passed to getFacRate separately.
            StringBuilder facilityPath = new StringBuilder(OTN);
            facilityPath.append(equipment);
            facilityPath.append(FACILITY_LEVEL_HIERARCHY);
            facilityPath.append(SLASH);
            Iterator facilities = supportedFacs.iterator();
            while (facilities.hasNext()) {
                String facility = facilities.next().toString();
                // FacilityRateRequest is an inner class of EquipmentAdapter, so each instance is
                // bound to this wrapper's adapter; a fresh one is created for every entry.
                facilityRates[rateIndex++] = equipmentAdapter.new FacilityRateRequest()
                .getFacRate(facilityPath.toString(), facility, shelf);
            }

            // All other attributes are copied from bbEquipType in constructor order. Apart from
            // the new facility-rate array, only the two literal false flags and the empty int
            // array differ. Any change here must keep the exact argument order of the
            // VikingEquipmentType constructor.
            VikingEquipmentType otnEquipType = new VikingEquipmentType(
                    bbEquipType.getKey(),
                    bbEquipType.getValue(ShelfOperationMode.SONET),
                    bbEquipType.getValue(ShelfOperationMode.SDH),
                    bbEquipType.getValue(ShelfOperationMode.SDHJ),
                    facilityRates,
                    bbEquipType.getMaxNumberOfFacilities(),
                    bbEquipType.getSupportsRestartCold(),
                    bbEquipType.getSupportsRestartWarm(),
                    bbEquipType.getSupportsAdd(),
                    bbEquipType.getSupportsEdit(),
                    bbEquipType.getSupportsDelete(),
                    bbEquipType.getSupportsUPSR(),
                    bbEquipType.getSupports1Plus1(),
                    bbEquipType.getSupports1PLUS1TPT(),
                    bbEquipType.getSupportsBLSR(),
                    bbEquipType.getSupports1FORN(),
                    bbEquipType.getSupportsMultipleConcurrentFacRates(),
                    bbEquipType.isPluggable(),
                    bbEquipType.isCommonAid(),
                    bbEquipType.hasMultiplePECs(),
                    bbEquipType.isLineClientDependent(),
                    bbEquipType.isSupportsAutoDiscovery(),
                    bbEquipType.isRemote(),
                    bbEquipType.is2150SubComponent(),
                    bbEquipType.isModuleSupported(),
                    bbEquipType.isPortViewSupported(),
                    bbEquipType.getShelfNumber(), bbEquipType.getCardSpan(),
                    bbEquipType.getCardWidth(),
                    bbEquipType.getSupportsLampTest(),
                    bbEquipType.getSupportsLampFlashTest(),
                    bbEquipType.getSlotType(),
                    bbEquipType.getSupportsInserviceReplacement(), false,
                    bbEquipType.getSupportsFDB(),
                    bbEquipType.getSupportsIP(),
                    bbEquipType.getSupportedConnectionRates(),
                    bbEquipType.getSupportedConnectionTypes(),
                    bbEquipType.getAssociatedIO(),
                    bbEquipType.getSupportedControlPlaneTypes(),
                    bbEquipType.getSupportedSonetCpPECs(),
                    bbEquipType.getSupportedSonetCpAddDropFacTypes(),
                    bbEquipType.getSupportedOtnCpPECs(),
                    bbEquipType.getSupportedOtnCpAddDropFacTypes(), false, 
                    new int[] {});
            
            return otnEquipType;

        } catch (Exception exception) {
            System.err.println("Convertion of VikingEquipmentType failed");
            exception.printStackTrace();
            return bbEquipType;
        }
    }

    /**
     * Get the set of Display Parameters for this sub-facility rate.
     * 
     * @return list of Display parameters which can be shown for the child facility rate.
     */
    public List getFacilityDisplayParameters(EquipmentI equipment,
            EquipmentI plug, FacilityRateI facilityRate) {

        // Null equipment or rate yields null instead of a list. A null plug is allowed, and then
        // the equipment's own facilities are used.
        if (null == equipment || null == facilityRate) {
            return null;
        }
        Object rate = null;
        List values = null;
        FacilityI[] facs = null;
        // The base path is "OTN/<equipment type>/FACILITY_LEVEL/<rate key>/PARAMETERS/DISPLAY".
        // The equipment type is appended through its string form.
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(DISPLAY_PARAMETERS);
        String equipmentType = EquipmentAndFacilityUtil.getType(equipment);
        // When a plug is present, it owns the facilities of this rate. An empty array leaves rate
        // null and skips the rate-specific lookup.
        if (plug != null) {
            facs = plug.getFacilities(facilityRate);
        }else {
            facs = equipment.getFacilities(facilityRate);
        }
        // only the first facility's rate is used
        for (FacilityI fac : facs) {
            Object rateObj = fac.getAttributes().getPropertyValue(RATE);
            rate = rateObj;
            break;
        }
        // For a first facility whose RATE attribute is R, the lookup is
        // ".../PARAMETERS/DISPLAY_R".
        if (rate != null) {
            StringBuilder temPath = new StringBuilder();
            temPath.append(path + UNDERSCORE +  rate.toString());
            values = equipmentAdapter.getList(temPath.toString());
        }
       
        // PKTOTN equipment on a PTP rate with a TYPE6, TYPE7, TYPE9 or TYPE10 equipment type
        // (matched case-insensitively) gets a type-specific list, e.g.
        // ".../PTP/PARAMETERS/DISPLAY_TYPE6". That list is returned as is, even when null, with no
        // fallback.
        if("PKTOTN".equals(equipment.getType().getKey())&&"PTP".equalsIgnoreCase(facilityRate.getKey())&&("TYPE6".equalsIgnoreCase(equipmentType)||"TYPE10".equalsIgnoreCase(equipmentType)
        		||"TYPE7".equalsIgnoreCase(equipmentType)||"TYPE9".equalsIgnoreCase(equipmentType))){
        	values = equipmentAdapter.getList(path+ UNDERSCORE +  equipmentType);
        	return values;
        }
        
        // In every remaining case the caller receives the list at the plain DISPLAY path.
        if (values == null) {
            return equipmentAdapter.getList(path.toString());
        }
        return equipmentAdapter.getList(path.toString());
    }
    
    /**
     * Get the set of Add  Parameters for this sub-facility rate.
     * 
     * @return list of Add  parameters which can be shown for the child facility rate.
     */
    public List getFacilityAddParameters(EquipmentI equipment,
            FacilityRateI facilityRate) {

        
        // Reads ".../<rate key>/PARAMETERS/ADD_PARAMETERS" and returns the adapter's answer
        // directly, with no fallback.
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(ADD_PARAMETERS);
        return equipmentAdapter.getList(path.toString());
    }

    /**
     * Same path as the two-argument form, with "_<extra>" appended when extra is non-null. There
     * is no fallback to the plain path when the suffixed entry is missing.
     */
    public List getFacilityAddParameters(EquipmentI equipment,
            FacilityRateI facilityRate, String extra) {

        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(ADD_PARAMETERS);
        if (extra != null) {
            path.append(UNDERSCORE + extra);
        }
        return equipmentAdapter.getList(path.toString());
    }

	/**
	 * Get the set of Edit Parameters for this sub-facility rate.
	 * 
	 * @return list of Edit parameters which can be edited for the child rate.
	 */
	public List getOTNFacilityEditParameters(EquipmentI equipment,
	        EquipmentI plug, FacilityRateI facilityRate, String extra) {
		Object rate = null;
		List values = null;
		FacilityI[] facs = null;
        // The base path stops at the rate key here so that the PEC-type variant can branch off
        // before EDIT_PARAMETERS is added.
        StringBuilder path = new StringBuilder(OTN);
		path.append(equipment.getType());
		path.append(FACILITY_LEVEL_HIERARCHY);
		path.append(SLASH + facilityRate.getKey());
		
		/*
		 * Check for EquipmentPec type inside Equipment parameters for EDIT
		 * Parameters
		 */
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(equipment);
		// Built from a copy taken before EDIT_PARAMETERS is appended below; moving that append
		// above this block would put the section name in twice. With PEC type T the path is
		// ".../<rate key>/PARAMETERS/EDIT_PARAMETERS_T". It stays null when the type is null or
		// empty, which disables every PEC-type lookup below.
		StringBuilder path_with_eqpProvPecType = null;
		if (curEqpProvPecType != null && !curEqpProvPecType.isEmpty()) {
			path_with_eqpProvPecType = new StringBuilder(path.toString());
			path_with_eqpProvPecType.append(
					EDIT_PARAMETERS + UNDERSCORE + curEqpProvPecType);
		}

		path.append(EDIT_PARAMETERS);
		
		// A null or empty extra adds nothing. Otherwise every lookup, fallbacks included, ends
		// with "_<extra>".
		String END_PATH = "";
		if (extra != null && !"".equalsIgnoreCase(extra))
			END_PATH = UNDERSCORE + extra;
		
		if (plug != null) {
            facs = plug.getFacilities(facilityRate);   
        }else {
            facs = equipment.getFacilities(facilityRate);
        }
		// only the first facility's rate is used
		for (FacilityI fac : facs) {
			Object rateObj = fac.getAttributes().getPropertyValue(RATE);
			rate = rateObj;
			break;
		}
		// The first non-null result wins. With PEC type T, rate R and extra E, the order is
		// EDIT_PARAMETERS_T_R_E, then EDIT_PARAMETERS_R_E, then EDIT_PARAMETERS_T_E, and finally
		// EDIT_PARAMETERS_E, all under ".../<rate key>/PARAMETERS/".
		if (rate != null) {
			if (null != path_with_eqpProvPecType) {
				StringBuilder temPath = new StringBuilder();
				temPath.append((path_with_eqpProvPecType + UNDERSCORE + rate.toString()+END_PATH));
				values = equipmentAdapter.getList(temPath.toString());
			}
			if (values != null)
				return values;
			StringBuilder temPath = new StringBuilder();
			temPath.append((path + UNDERSCORE + rate.toString()+END_PATH));
			values = equipmentAdapter.getList(temPath.toString());
			
		}
		// Reached when there is no rate or neither rate-specific list exists. The final plain path
		// is returned even when it is null too.
		if (values == null) {
			if (null != path_with_eqpProvPecType) {
				values = equipmentAdapter
						.getList(path_with_eqpProvPecType.toString() + END_PATH);
			}
			if (values != null)
				return values;
			return equipmentAdapter.getList(path.toString()+END_PATH);
		}
		return values;
	}
	
	/**
	 * Get the set of Edit Parameters for the first selected facility.
	 * 
	 * @param equipment parent node
	 * @return list of Edit parameters which can be edited for the facility.
	 */
	public List getOTNFacilityEditParameters(EquipmentI equipment,
		EquipmentFacilityModelI eqpFacModel, String extra) {

		// The rate key and the RATE attribute both come from the first facility selected in the
		// model, not from a passed-in rate.
		List<FacilityI> facilityList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI facility = null;
		Object rate = null;
		List values = null;
		FacilityI[] facs = null;
		StringBuilder path = new StringBuilder(OTN);

		// With no selection, the path stays at the bare "OTN/" prefix and rate stays null. The
		// only lookup made is then "OTN/" plus the extra suffix.
		if (null != facilityList && !facilityList.isEmpty()) {
			facility = facilityList.get(0);
			rate = facility.getAttributes().getPropertyValue(RATE);
			path.append(equipment.getType());
			path.append(FACILITY_LEVEL_HIERARCHY);
			path.append(SLASH + facility.getRate().getKey());
			path.append(EDIT_PARAMETERS);
		}
		
		String END_PATH = "";
		if (extra != null && !"".equalsIgnoreCase(extra))
			END_PATH = UNDERSCORE + extra;
		// For a selected facility with rate key K, RATE attribute R and extra E, the first try is
		// ".../<type>/FACILITY_LEVEL/K/PARAMETERS/EDIT_PARAMETERS_R_E". The fallback is the same
		// path without "_R".
		if (rate != null) {
			StringBuilder temPath = new StringBuilder();
			temPath.append((path + UNDERSCORE + rate.toString()+END_PATH));
			values = equipmentAdapter.getList(temPath.toString());
		}
		if (values == null) {
			return equipmentAdapter
			.getList(path.toString()+END_PATH);
		}
		return values;
	}
	
	/**
	 * Get the set of Edit Parameters for this sub-facility rate.
	 * 
	 * @return list of Edit parameters which can be edited for the child rate.
	 */
	public List getFacilityEditParameters(EquipmentI equipment,
	        EquipmentI plug, FacilityRateI facilityRate) {
		Object rate = null;
		List values = null;
		FacilityI[] facs = null;
        StringBuilder path = new StringBuilder(OTN);
		// The path is ".../<rate key>/PARAMETERS/EDIT_PARAMETERS"; the rate-specific variant
		// appends "_<RATE of the first facility>".
		path.append(equipment.getType());
		path.append(FACILITY_LEVEL_HIERARCHY);
		path.append(SLASH + facilityRate.getKey());
		path.append(EDIT_PARAMETERS);
		
        if (plug != null) {
            facs = plug.getFacilities(facilityRate);   
        }else {
            facs = equipment.getFacilities(facilityRate);
        }
		// only the first facility's rate is used
		for (FacilityI fac : facs) {
			Object rateObj = fac.getAttributes().getPropertyValue(RATE);
			rate = rateObj;
			break;
		}
		if (rate != null) {
			StringBuilder temPath = new StringBuilder();
			temPath.append((path + UNDERSCORE + rate.toString()));
			values = equipmentAdapter.getList(temPath.toString());
		}
		// A rate-specific edit list is returned when one exists, else the general EDIT list.
		if (values == null) {
			return equipmentAdapter
					.getList(path.toString());
		}
		return values;
	}

   /**
     * Get the set of Edit Parameters for this sub-facility rate.
     * 
     * @return list of Edit parameters which can be edited for the child rate.
     */
    public List getFacilityEditParameters(EquipmentI equipment,
            EquipmentI plug, FacilityRateI facilityRate, String extra) {
    	Object rate = null;
		List values = null;
		FacilityI[] facs = null;
        StringBuilder path = new StringBuilder(OTN);
		path.append(equipment.getType());
		path.append(FACILITY_LEVEL_HIERARCHY);
		path.append(SLASH + facilityRate.getKey());
		path.append(EDIT_PARAMETERS);
		
        if (plug != null) {
            facs = plug.getFacilities(facilityRate);   
        }else {
            facs = equipment.getFacilities(facilityRate);
        }
		// only the first facility's rate is used
		for (FacilityI fac : facs) {
			Object rateObj = fac.getAttributes().getPropertyValue(RATE);
			rate = rateObj;
			break;
		}
		if (rate != null) {
			StringBuilder temPath = new StringBuilder();
			temPath.append((path + UNDERSCORE + rate.toString()));
			values = equipmentAdapter.getList(temPath.toString());
		}
		// As in the overload above, a rate-specific list is returned when one exists, else the
		// general EDIT list plus the optional extra suffix.
		if (values == null) {
			// The extra suffix is applied only in this fallback, so a rate-specific list found
			// above is returned without regard to extra.
			if(extra!= null){
				path.append(UNDERSCORE +extra);
			}
			return equipmentAdapter
					.getList(path.toString());
		}
		return values;
    }
    /**
     * Get the set of Range Parameters for this sub-facility rate.
     * 
     * @param equipment
     *            parent element
     * @param facilityRate
     *            facility rate element
     * 
     * @return list of range parameters which can be shown for the child facility rate.
     */
    public List getFacilityRangeParameters(EquipmentI equipment,
            FacilityRateI facilityRate, String extra) {

        // Tries ".../PARAMETERS/RANGE_PARAMETERS_<extra>" when extra is non-null, then the plain
        // RANGE_PARAMETERS path. If both are missing, the result is null.
        List values = null;
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(RANGE_PARAMETERS);
        if(extra != null) {
        	values = equipmentAdapter.getList(path.toString() + UNDERSCORE + extra);
        }
        if (values == null) {
        	values = equipmentAdapter.getList(path.toString());
        }
        
        return values;
    }

    /**
     * Uses the same lookup as getFacilityDomain. A Domain is copied element by element into a new
     * ArrayList in iteration order; anything else, such as a ranged parameter object, passes
     * through unchanged.
     */
    public Object getFacilityDomainAsList(EquipmentI equipment, EquipmentI eqp,
            FacilityRateI facilityRate, String param, String extra) {
        Object domain = getFacilityDomain(equipment, eqp, facilityRate, param,
                extra);
        if (domain instanceof Domain) {
            List items = new ArrayList(((Domain) domain).size());
            for (Iterator i = ((Domain) domain).iterator(); i.hasNext();) {
                items.add(i.next());
            }
            return items;
        }
        return domain;
    }
   
    /**
     * Get the Domain of values for this parameter. Rangeable parameter types are
     * returned as ranged parameter objects. If it's an enumeration, all the
     * possible values will be returned.
     */
    public Object getFacilityDomain(EquipmentI equipment, EquipmentI eqp,
            FacilityRateI facilityRate, String param, String extra) {

        // All detail lookups share ".../<rate key>/PARAMETERS/DETAILS/<param>". Whichever branch
        // runs extends this builder in place, so each append depends on the ones before it.
        StringBuilder path = new StringBuilder(OTN);
        List rangeList = null;
        Object newRange = null;
        Domain result = null;
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(PARAMETERS_DETAILS);
        path.append(SLASH + param);
        
        ConstantI parmType;
        String restrictedCharsList = null;
        // The PEC and equipment type are read once here for the PEC- and type-specific suffixes
        // used in the branches below.
        String equpmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
		String equipmentType = EquipmentAndFacilityUtil
				.getType(equipment);
        
        // decide the parameter type. then work on the parameter key overall.
        StringBuilder typePath = new StringBuilder(path);
        typePath.append(SLASH + TYPE);
        // The TYPE entry decides the branch: a known RANGEABLE_* key builds a tagged range list,
        // and a null type sends the parameter through the domain lookup in the else branch.
        parmType = equipmentAdapter.getValue(typePath.toString(), param);

        if (parmType != null) {
            if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER")) {
                path.append(SLASH + "RANGEABLE_NUMBER" + VALUES);
                // One parameter on the PTP rate, for a single equipment PEC, reads its own range
                // list at ".../RANGEABLE_NUMBER/VALUES_<PEC>".
                if("OCHTXDISPPROV".equals(param)&& "PTP".equals(facilityRate.getKey()) && 
                		equpmentPec.equalsIgnoreCase("NTK539QS") ) {
                	path.append(UNDERSCORE+equpmentPec);
                }
                if (rangeList == null) {
                    rangeList = equipmentAdapter.getList(path.toString());
                }
                // A missing range list ends the call with null rather than the default domain. The
                // same holds for each ranged type below.
                if (rangeList == null) {
                    return null;
                }
                // Copy the range list with the parameter type prepended.
                List newRangeList = new ArrayList(rangeList.size() + 1);
                // The tag goes first so the conversion at the end can pick the parameter class.
                // For example, values [a, b, c] become [RANGEABLE_NUMBER, a, b, c].
                newRangeList.add(RANGEABLE_NUMBER);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            }else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_STRING")) {
                // Read before the path is extended with VALUES, because the restricted list sits
                // beside VALUES under ".../<param>/RANGEABLE_STRING/".
                restrictedCharsList = equipmentAdapter.getRawValue(path.toString()
                        + SLASH + "RANGEABLE_STRING/RESTRICTED_CHARACTER_LIST");
                path.append(SLASH + "RANGEABLE_STRING" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                if(rangeList == null) {
                    return null;
                }
                // Copy the range list with the parameter type prepended.
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_STRING);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase(
                    "RANGEABLE_NUMBER_TIME")) {
                path.append(SLASH + "RANGEABLE_NUMBER_TIME" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                if(rangeList == null) {
                    return null;
                }
                // Copy the range list with the parameter type prepended.
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_TIME);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase(
                    "RANGEABLE_NUMBER_HEXADECIMAL")) {
                path.append(SLASH + "RANGEABLE_NUMBER_HEXADECIMAL" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                if(rangeList == null) {
                    return null;
                }
                // Copy the range list with the parameter type prepended.
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_HEXADECIMAL);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER_IPADDRESS")) {
            	path.append(SLASH + "RANGEABLE_NUMBER_IPADDRESS" + VALUES);
            	rangeList = equipmentAdapter.getList(path.toString());
                if(rangeList == null) {
                    return null;
                }
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_IPADDRESS);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            }
            else if (parmType.getKey().equalsIgnoreCase("ENUM")) {
                path.append(SLASH + "ENUM" + VALUES);
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER_SPECIAL")) {
            	path.append(SLASH + "RANGEABLE_NUMBER_SPECIAL" + VALUES );
                rangeList = equipmentAdapter.getList(path.toString());
                if(rangeList == null) {
                    return null;
                }
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_SPECIAL);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            }
        }else { // Normal parameters without type.value format
            // Parameters without a TYPE entry look up a domain. SERVICETYPE first adds the owning
            // type, e.g. ".../DETAILS/SERVICETYPE_<eqp type>_<extra>", using eqp when given and
            // the equipment otherwise.
            if (SERVICETYPE.equals(param)) {
                if (eqp != null) {
                    path.append(UNDERSCORE + eqp.getType());
                } else {
                    path.append(UNDERSCORE + equipment.getType());
                }
                if (extra != null) {
                    path.append(UNDERSCORE + extra);
                }
                // For EMOTR with a PSFP, append the PEC type of the PSFP.
                if ("EMOTR".equals(equipment.getType().getKey()) && eqp != null &&
                		"PSFP".equals(eqp.getType().getKey())) {
                	/* Check if the current eqpPEC is type-1 or type-7 */
            		String psfpType = equipmentAdapter.getEquipmentPECType(
            				eqp.getType().getKey(), 
							eqp.getAttributes().getPropertyValue(
									"PROVPEC")
									.toString());
					// Only a PSFP whose PEC type is TYPE1 or TYPE7 adds "_PLUGGABLE_TYPE1" or
					// "_PLUGGABLE_TYPE7". A blank or other type leaves the path alone.
					if (psfpType != null && !"".equals(psfpType.trim())) {
						if ("TYPE1".equals(psfpType) || "TYPE7".equals(psfpType)) {
							path.append(UNDERSCORE +
									"PLUGGABLE" +
									UNDERSCORE + psfpType);
						}
					}
                }
            }
            String tempPath = null;
            // The ETTP MAPPING alternative must be captured before VALUES is appended, giving
            // ".../DETAILS/MAPPING_<extra>/VALUES".
            if (facilityRate.getKey().equals("ETTP")
					&& param.equals("MAPPING") && extra != null) {
				tempPath = path + UNDERSCORE + extra + VALUES;
			}

            path.append(VALUES);
            // These wavelength suffixes go after VALUES, e.g. ".../VALUES_<plug PROVPEC>". The
            // checks are independent, so a PKTOTN of TYPE6 or TYPE9 with a PXFP gets
            // ".../VALUES_<plug PROVPEC>_<equipment PEC>".
            if(("OCHTXWVLNGTHPROV".equals(param)) && 
            		(("40GMUX".equals(equipment.getType().getKey())) ||
            		 ("PKTOTN".equals(equipment.getType().getKey())) ) 
            		     && null != eqp && "PXFP".equals(eqp.getType().getKey())) {
            	path.append(UNDERSCORE +  eqp.getAttributes().getPropertyValue("PROVPEC"));
            }
            if(("OCHTXWVLNGTHPROV".equals(param)) && ("PKTOTN".equals(equipment.getType().getKey())) 
  		     && null != eqp && "PSFP".equals(eqp.getType().getKey()) && "TYPE7".equals(EquipmentAndFacilityUtil.getType(eqp))){
		      	path.append(UNDERSCORE +  eqp.getAttributes().getPropertyValue("PROVPEC"));
		  }
            if(("OCHTXWVLNGTHPROV".equals(param)) && ("PKTOTN".equals(equipment.getType().getKey())) 
    	     && ("TYPE6".equalsIgnoreCase(equipmentType)||("TYPE9".equalsIgnoreCase(equipmentType)))){
  		      	path.append(UNDERSCORE +  equpmentPec);
  		  }
            if(("OCHTXWVLNGTHPROV".equals(param)) && ("EMOTR".equals(equipment.getType().getKey())) 
  		     && null != eqp && ("PXFP".equals(eqp.getType().getKey())||("PSFP".equals(eqp.getType().getKey())))){
		      	path.append(UNDERSCORE +  eqp.getAttributes().getPropertyValue("PROVPEC"));
		  }
            
            try {
                // Domain labels come from the "equipment.<param>" resource bundle. If building it
                // or any lookup throws, the catch repeats the same lookups without resources.
                ResourceAdapter parmResource = new ResourceAdapter("equipment."
                        + param, EquipmentAdapter.class.getClassLoader());
				
				//get EquipmentPECType from SM_TYPE and get the domain
				String type;
				// The first non-null result wins, in this order: tempPath_<SM type>, path_<SM
				// type>, tempPath, path. The SM-type tries are skipped when getType yields null,
				// and the tempPath tries when tempPath was never set.
				if ((type = getType(equipment)) != null) {
					if (tempPath != null) {
						result = equipmentAdapter.getDomain(new StringBuilder(
								tempPath).append(UNDERSCORE).append(type)
								.toString(), parmResource);
					}
					if (result == null) {
						result = equipmentAdapter.getDomain(new StringBuilder(
								path).append(UNDERSCORE).append(type).toString(),
								parmResource);
					}
				}
				
                if (result == null) {
					if (tempPath != null) {
						result = equipmentAdapter.getDomain(tempPath,	parmResource);
					}
					if (result == null) {
						result = equipmentAdapter.getDomain(path.toString(),
								parmResource);
					}
				}
            } catch (Exception e) {
            	
            	//get EquipmentPECType from SM_TYPE and get the domain
            	String type;
            	// Same four-step order as above, using the getDomain form that takes no resource
            	// bundle.
            	if ((type = getType(equipment)) != null) {
            		if (tempPath != null) {
            			result = equipmentAdapter.getDomain(new StringBuilder(
            					tempPath).append(UNDERSCORE).append(type)
            					.toString());
            		}
            		if (result == null) {
            			result = equipmentAdapter.getDomain(new StringBuilder(
            					path).append(UNDERSCORE).append(type).toString());
            		}
            	}
            	
                if (result == null) {
                	if (tempPath != null) {
                		result = equipmentAdapter.getDomain(tempPath);
                	}
                	if (result == null) {
                		result = equipmentAdapter.getDomain(path.toString());
                	}
                }
            }
        }
        // result is set only for untyped parameters and newRange only for ranged ones, so at most
        // one of them is non-null here.
        Object values = null;
        if (result != null) {
            values = result;
        } else if (newRange != null) {
            values = newRange;
        }
        // In a list of two or more elements, element 0 is read as the Integer tag and matched
        // against EquipmentAdapter's RANGEABLE_* constants to choose the ranged parameter class.
        if (values instanceof List) {
            List valList = (List) values;
            if (valList.size() > 1) {
                Integer listType = (Integer) valList.get(0);
                if (EquipmentAdapter.RANGEABLE_NUMBER.equals(listType)) {
                	boolean negative = false ;
                	// When element 4 is present and equals "TRUE" in any case, it sets the
                	// negative flag. For example, [tag, a, b, c, "true"] gives (a, b, c, true).
                	if(valList.size() >= 5 && TRUE.equalsIgnoreCase(valList.get(4).toString())) {
                		negative = true;
                	}
                    EquipmentFacilityModel.RangedNumericParameter rangedParam = new EquipmentFacilityModel.RangedNumericParameter(
                            valList.get(1).toString(),
                            valList.get(2).toString(),
                            valList.get(3).toString(), negative);
                    return rangedParam;
                }
                if (EquipmentAdapter.RANGEABLE_STRING.equals(listType)) {
                    EquipmentFacilityModel.RangedStringParameter rangedParam = new EquipmentFacilityModel.RangedStringParameter(
                            valList.get(1).toString());
                    // Restricted characters are attached only when the raw value is non-empty, one
                    // char per character of the string.
                    if (null != restrictedCharsList
                            && restrictedCharsList.length() > 0) {
                        rangedParam.setRestrictedChars(restrictedCharsList
                                .toCharArray());
                    }
                    return rangedParam;
                }
                if (EquipmentAdapter.RANGEABLE_NUMBER_TIME.equals(listType)) {
                    EquipmentFacilityModel.RangedNumericTimeParameter rangedParam = new EquipmentFacilityModel.RangedNumericTimeParameter(
                            valList.get(1).toString(),
                            valList.get(2).toString());
                    return rangedParam;
                }
                if (EquipmentAdapter.RANGEABLE_NUMBER_HEXADECIMAL.equals(listType)) {
                    EquipmentFacilityModel.RangedNumericHexaDecimalParameter rangedParam = new EquipmentFacilityModel.RangedNumericHexaDecimalParameter(
                    		valList.get(1).toString());
                    return rangedParam;
                }
                if (EquipmentAdapter.RANGEABLE_NUMBER_IPADDRESS.equals(listType)) {
                	try{
                		String defaultValue = null; boolean isZeroSupported = false; boolean isIPV4 = false;
                		// Each element is used only when it is a String. For example, [tag, "x",
                		// "TRUE", "no"] gives default "x", with zero supported and not IPv4.
                		if(valList.get(1)!= null && valList.get(1) instanceof String){
                			defaultValue = valList.get(1).toString();
                		}
                		if(valList.get(2)!= null && valList.get(2) instanceof String && 
                				TRUE.equalsIgnoreCase(valList.get(2).toString())){
                			isZeroSupported = true;
                		}
                		if(valList.get(3)!= null && valList.get(3) instanceof String && 
                				TRUE.equalsIgnoreCase(valList.get(3).toString())){
                			isIPV4 = true;
                		}
                		EquipmentFacilityModel.RangedIPAddressParameter rangedParam = new EquipmentFacilityModel.RangedIPAddressParameter(
                				defaultValue, isZeroSupported, isIPV4);
                		return rangedParam;
                	}catch(IndexOutOfBoundsException e)
                	{
                		// A list too short to hold elements 1 to 3 is logged and then falls
                		// through, so the unconverted list is returned at the end.
                		e.printStackTrace();
                		Context.logError(e.getLocalizedMessage());
                	}
                }
                if (EquipmentAdapter.RANGEABLE_NUMBER_SPECIAL.equals(listType)) {
                	boolean negative = false ;
                	if(valList.size() >= 5 && TRUE.equalsIgnoreCase(valList.get(4).toString())) {
                		negative = true;
                	}
                	EquipmentFacilityModel.RangedNumericSpecialParameter rangedParam = new EquipmentFacilityModel.RangedNumericSpecialParameter(
                    		valList.get(1).toString(),
                    		valList.get(2).toString(),
                    		valList.get(3).toString(),
                    		negative);
                    return rangedParam;
                }
            }
        }
        // When no range or domain was found, the adapter's default domain is returned instead of
        // null; only the early returns above give null.
        if (values == null) {
            return equipmentAdapter.defaultDomain;
        }
        return values;
    }
    
    
    /**
     * The path is ".../DETAILS/<param key>/DEFAULT", or for SERVICETYPE
     * ".../DETAILS/SERVICETYPE_<type>/DEFAULT_<display mode key>". Either form gets "_<extra>"
     * when extra is non-null.
     */
    public ConstantI getDefaultFacilityParameter(EquipmentI equipment, EquipmentI eqp, FacilityRateI facilityRate,
            ConstantI param, String extra) {
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(PARAMETERS_DETAILS);
        path.append(SLASH + param.getKey());
        // Service type default depends on the equipment type and the shelf display mode
        if (SERVICETYPE.equals(param.getKey())) { 
        	if(eqp!= null){
        		path.append(UNDERSCORE + eqp.getType());
        	}else {
        		path.append(UNDERSCORE + equipment.getType());
        	}
            // The display mode of the adapter's shelf model picks the per-mode default, so the
            // same equipment can have a different SERVICETYPE default in each mode.
            ShelfOperationMode shelfMode = equipmentAdapter.getShelfModel().getDisplayMode();
            path.append(DEFAULT + UNDERSCORE + shelfMode.getKey());
        }else {
        	path.append(DEFAULT);
        }
    	if(extra!= null){
    		path.append(UNDERSCORE +extra);
    	}
    	// The param key is passed along with the path to getValue, the same way getFacilityDomain
    	// reads TYPE entries.
    	return equipmentAdapter.getValue(path.toString(), param.getKey());
    }

	/**
	 * Returns the domain at ".../<rate key>/TEST/SUPPORTED", labelled with the test-function
	 * resources.
	 */
	public Domain getFacilityLoopbackParameter(EquipmentI equipment,
			FacilityRateI facilityRate) {
		StringBuilder path = new StringBuilder(OTN);
		path.append(equipment.getType());
		path.append(FACILITY_LEVEL_HIERARCHY);
		path.append(SLASH + facilityRate.getKey());
		path.append("/TEST" + SUPPORTED);
		return equipmentAdapter.getDomain(path.toString(), resources);
	}

	/**
	 * Returns the domain at ".../<rate key>/TEST/LOOPBACK/DIRECTIONS", labelled with the same
	 * resources.
	 */
	public Domain getFacilityLoopbackDirections(EquipmentI equipment,
			FacilityRateI facilityRate) {
		StringBuilder path = new StringBuilder(OTN);
		path.append(equipment.getType());
		path.append(FACILITY_LEVEL_HIERARCHY);
		path.append(SLASH + facilityRate.getKey());
		path.append("/TEST/LOOPBACK/DIRECTIONS");
		return equipmentAdapter.getDomain(path.toString(), resources);
	}
    
	/**
	 * Method which gets the list whether a subRate can be added for  provided eqp, 
	 * to provided add facility rate.
	 * 
	 * @param shelf
	 *            the shelf number
	 * @param equipment
	 *            the equipment
	 * @param facilityRate
	 *            add facility rate
	 * @return list of addable child rates.
	 */
	public VikingFacilityRate[] getAddableChildRates(int shelf,
            EquipmentI equipment, FacilityRateI facilityRate) {
		List supportedFacs = null;
        VikingFacilityRate[] facilityRates = null;
        try {
            StringBuilder path = new StringBuilder(OTN);
			path.append(equipment.getType());
			path.append(FACILITY_LEVEL_HIERARCHY);
			path.append(SLASH + facilityRate.getKey());
			path.append(ADD_CHILD_RATES);
			// A missing list leaves the result null rather than an empty array.
			supportedFacs = equipmentAdapter.getList(path.toString());
			if (supportedFacs != null) {
				int rateIndex = 0;
				facilityRates = new VikingFacilityRate[supportedFacs.size()];
				Iterator facilities = supportedFacs.iterator();
				while (facilities.hasNext()) {
					String facility = facilities.next().toString();
					// Each child rate is resolved relative to ".../FACILITY_LEVEL/", not under the
					// parent rate. The child name and the shelf are passed to getFacRate.
					path = new StringBuilder(OTN);
					path.append(equipment.getType());
					path.append(FACILITY_LEVEL_HIERARCHY);
					path.append(SLASH);
					facilityRates[rateIndex++] = equipmentAdapter.new FacilityRateRequest()
					.getFacRate(path.toString(), facility, shelf);
				}

			}
        } catch (Exception exception) {
            // A failure mid-loop still returns the partly filled array, with null in the unfilled
            // slots. A failure before allocation returns null.
            exception.printStackTrace();
        }
		return facilityRates;
	}
	
	/**
     * Returns the SM type of the supplied equipment
     * 
     * @param equipment
     *            the equipment for which to get getSmType
     * @return the SM type, or null if it cannot be determined
     */
    private String getType(EquipmentI equipment) {

        // Follows equipment, then its PROVPEC attribute cast to ConstantI, then the PEC key, the
        // catalog entry and finally its SM type, returning null as soon as any step is missing.
        ConstantI eqptPEC = equipment != null ? (ConstantI) equipment
                .getAttributes()
                .getPropertyValue("PROVPEC") : null;
        EquipmentDescriptionI eqpDesc = eqptPEC != null ? EquipmentCatalog
                .getPecData(eqptPEC.getKey()) : null;
        String eqptType = eqpDesc != null ? eqpDesc.getSmType() : null;
        return eqptType;
    }
    
    
	/**
	 * Requests "EQUIPMENT/OTNXCIF/EQUIPMENT_LEVEL/SLOTTING_RULE_40GUOLCD_<shelf type>". Exceptions
	 * from the request reach the caller.
	 */
	public Map getSlotMapForOTNXCIFAnd40GUOLD() throws Exception {
		StringBuilder path = new StringBuilder(EQUIPMENT);
		path.append("OTNXCIF").append(EQUIPMENT_LEVEL).append(SLOTTING_RULE_40GUOLCD).append(equipmentAdapter.getShelfType());
		// The request targets this object and names its callback by string ("setSlotRuleMap"
		// taking "java.util.Map"), so renaming that setter or changing its parameter type breaks
		// the link.
		SelfDescriptionRequest request = new SelfDescriptionRequest(this);
        request.addRequest(path.toString(), request
        		.createMethodForRequest("setSlotRuleMap","java.util.Map"));
        equipmentAdapter.neSelfDesc.getData(request);
		// Returns whatever setSlotRuleMap last stored. If the callback did not run during getData,
		// that is the map from an earlier call, or null.
		return slotRuleMap;
	}
    
	/**
	 * The path is "EQUIPMENT/PKTOTNXCIF/EQUIPMENT_LEVEL/SLOTTING_RULE_<type>_[<extra>_]<shelf
	 * type>". Type T, extra E and shelf S give "SLOTTING_RULE_T_E_S"; a null or empty extra gives
	 * "SLOTTING_RULE_T_S".
	 */
	public Map getSlotMap(EquipmentI equipment, String extra) throws Exception {
		StringBuilder path = new StringBuilder(EQUIPMENT);
		path.append("PKTOTNXCIF").append(EQUIPMENT_LEVEL).append(SLOTTING_RULE).append(equipment.getType()+UNDERSCORE);
		if (extra != null && !extra.equals("")) {
			path.append(extra+UNDERSCORE);
		}
		path.append(equipmentAdapter.getShelfType());
		SelfDescriptionRequest request = new SelfDescriptionRequest(this);
        request.addRequest(path.toString(), request
        		.createMethodForRequest("setSlotRuleMap","java.util.Map"));
        equipmentAdapter.neSelfDesc.getData(request);
		return slotRuleMap;
	}
    
    /**
     * Callback target named in the slot-map requests; its name and Map parameter must match the
     * strings given there.
     */
    public void setSlotRuleMap(Map slotRuleMap) {
    	this.slotRuleMap = slotRuleMap;
    }
    
    /**
     * Method to get the list of unsupported PECList for given parameter.
     * @param eqp Represents the equipment that the facility rate refers to.
     * @param rate Represents the rate of Facility.
     * @param paramToCheck the parameter to evaluate the unsupported PECs.
     * @param eqpFacModel Represents the parent of the EquipmentFacilityModel.
     * @return List List of unsupported PECList for given param
     */
    public List getParamUnsupportedPECS(EquipmentI eqp, FacilityRateI rate, String paramToCheck, EquipmentFacilityModelI eqpFacModel) {
    	EquipmentTypeI eqpType = eqp.getType();
    	EquipmentTypeI carEqpType = null;
    	String eqpKey = eqpType.getKey();
    	// For a pluggable, the carrier's type key replaces the pluggable's own key whenever the
    	// carrier's type is non-null, so the lookup reads the carrier's entries.
    	if (eqpType.isPluggable()){
    		carEqpType = eqpFacModel.getCarrierEquipment(eqp.getId()).getType();
    		if (null != carEqpType) eqpKey = carEqpType.getKey();
    	}
    	StringBuilder beginPath = new StringBuilder(OTN + eqpKey + FACILITY_LEVEL_HIERARCHY);
    	StringBuilder endPath = new StringBuilder();
		// The full path is "OTN/<key>/FACILITY_LEVEL/<rate key>/PARAMETERS/UNSUPPORTED/<param>".
		// The type key is used here, not the type's string form as in the other methods.
		endPath.append(SLASH).append(rate.getKey()).append("/PARAMETERS/UNSUPPORTED/"+paramToCheck);
		List info= equipmentAdapter.getList(beginPath.toString()+endPath.toString());
    	return info;
    }
    
    /**
     * Method to get the list of unsupported values for given parameter, value and PECCode.
     * @param eqp Represents the equipment that the facility rate refers to.
     * @param rate Represents the rate of Facility.
     * @param paramToCheck String that represents the parameter to evaluate the unsupported PECs.
     * @param paramValue String that represents the parameter values for which unsupported PECs check has to be done.
     * @param eqpFacModel Represents the parent of the EquipmentFacilityModel.
     * @return list of unsupported values for given parameter, value and PECCode.
     */
    public List getParamValueUnsupportedPECS(EquipmentI eqp, FacilityRateI rate, String paramToCheck,
			String paramValue, EquipmentFacilityModelI eqpFacModel) {

    	EquipmentTypeI eqpType = eqp.getType();
    	EquipmentTypeI carEqpType = null;
    	String eqpKey = eqpType.getKey();
    	// Same carrier substitution as in getParamUnsupportedPECS.
    	if (eqpType.isPluggable()){
    		carEqpType = eqpFacModel.getCarrierEquipment(eqp.getId()).getType();
    		if (null != carEqpType) eqpKey = carEqpType.getKey();
    	}
    	StringBuilder beginPath = new StringBuilder(OTN + eqpKey + FACILITY_LEVEL_HIERARCHY);
    	StringBuilder endPath = new StringBuilder();
    	// The value is upper-cased before it joins the path, so "x1" and "X1" read the same entry,
    	// ".../DETAILS/UNSUPPORTED_VALUES/<param>/X1/VALUES".
    	endPath.append(SLASH).append(rate.getKey()).append("/PARAMETERS/DETAILS/UNSUPPORTED_VALUES/"
    			+paramToCheck+"/"+paramValue.toUpperCase()+"/VALUES");
		List info= equipmentAdapter.getList(beginPath.toString()+endPath.toString());
    	return info;
	}


}
