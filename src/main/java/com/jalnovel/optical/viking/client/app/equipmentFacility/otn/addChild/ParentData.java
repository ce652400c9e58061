/*
 * Holds one parent facility's description (rate, port, equipment profile, plug and card type)
 * together with its existing child facilities, and works out once, at construction, which child
 * facility types may still be added under it. Each constructor assigns fields and then calls
 * createSupportedFacilityTypes, which picks a base list from the parent rate and hardware. It then
 * hands that list to removeUsedSupportedTypesFromList, which prunes it using the siblings, trib
 * slot and port capacity, and the TCM levels still free. The free TCM levels are built per ODU
 * rate and trib port by getTCMDataMap and getTCMLevelInfo, and getTCMPortLevelMap answers the same
 * question for later queries. Every calculation reads siblingList, and fields set after
 * construction do not change supportedFacilityTypes.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import static com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.CBRTTP_SUPPORTED_PLUGLIST;
import static com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ONLY_ETTP_SUPPORTED_PLUGLIST_FOTR;
import static com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.OTUTTP_SUPPORTED_PORTLIST;
import static com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.OTUTTP_UNSUPPORTED_PLUGLIST;
import static com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.STTP_SUPPORTED_PORTLIST;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.CLIENT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TCM_MODE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Data that is needed to support ODUk Subrate but is for a higher priority parent
 */

public class ParentData {
	/**
	 * Value reported by getMaxNumberOfTcmsPerODU.
	 */
	private static final int MAX_NUM_TCMS_FOR_OTN = 6;
	/**
	 * Upper bound of the TCM levels 1..6 that getTCMLevelInfo puts in each free-level list before
	 * removing taken ones.
	 */
	private static final int MAX_TCM_LEVEL = 6;
	
	/**
	 * Matched with getAID against the parent equipment's facilities to find the parent's own
	 * facility when client-layer siblings are pruned.
	 */
	public final String aid;
	public final boolean isInService;
	/**
	 * Tributary slot size. It picks slot counts in getMaximumTribSlots, GMP mapping in isGMPMapped
	 * and the ODU2 PKTOTN list; for slot counts a null size counts the same as ODU0.
	 */
	public final TSSIZE tsSize;

	/**
	 * Must be non-null: createSupportedFacilityTypes switches on it during construction, and a
	 * switch on a null enum throws NullPointerException.
	 */
	public final PARENT_RATE parentRate;
	public final EQPT_PROFILE equipmentProfile;
	public final String expectedPT;
	/**
	 * Existing child facilities, stored as given. Must be non-null because construction iterates
	 * it. Later changes to the list show up in the sibling queries but not in
	 * supportedFacilityTypes.
	 */
	public final List<SiblingData> siblingList;
	public final PORT_TYPE parentPort;
	public final CLIENT_TYPE parentClientType;
	public final String matedEquipment;

	/**
	 * Computed once at the end of each constructor; setCardType, setSupportsTCMLevelOne and
	 * SetParentEquipment do not recompute it.
	 */
	private final FACILITY_TYPE[] supportedFacilityTypes;
	public final PEC_TYPE pecType;
	/**
	 * Slot count for ODUC1 to ODUC8 parents in getMaximumTribSlots, set only by constructors that
	 * take it and otherwise 0. With 0, such a parent reports zero slots, so the check res.size()
	 * >= 0 is always true and ODUCTP and ODUTTP are dropped.
	 */
	public int numts;

	/*
	 * Whether the facility supports DMs. The default value is to allow dms
	 * to be provisioned.
	 */
	private boolean supportsDM = true;

	/**
	 * This is to contol if the end user can provision TCM Level 1.
	 */
	protected boolean supportsTCMLevelOne = true;
	
	/**
	 * Returned as-is by getSupportedSecondaryStates for non-TCM types, so every such caller gets
	 * this same array.
	 */
	private String []supportedSecondaryStates={"AINS"};
	/**
	 * Compared with "TYPE2" and "TYPE3" in the OTUC branches and in the TRM trib port check. Only
	 * constructors that take it assign it before the supported types are computed.
	 */
	protected String cardType;
        /**
         * Source of the facilities used to match client-layer siblings and of the plug type and
         * port read in the TRM multiservice branch; when null, the facility matching is skipped.
         */
        protected EquipmentI parentEquipment;
    	
	/**
	 * Changes only the stored value; supportedFacilityTypes keeps what was computed with the old
	 * card type.
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Keys of the per-ODU map built by getTCMLevelInfo; each maps to the TCM levels still free for
	 * that kind of TCM.
	 */
	public enum TCM_LEVEL_INFO {
		TCMTTP,
		TCMCTP_TERMINATED,
		TCMCTP_MONITOR
	}

	/**
	 * Parsed with Integer.valueOf to level 1 when level one is not allowed.
	 */
	public final String TCM_LEVEL_ONE = "1";
	/**
	 * Both rate sets are filled only as a side effect of removeUsedSupportedTypesFromList when the
	 * TCM data map is non-empty. They stay null otherwise, for example for an ETH client type,
	 * which returns before pruning.
	 */
	public Set<ODU_RATE> tcmctpRates = null;
	public Set<ODU_RATE> tcmttpRates = null;
	
	/**
	 * Goes through the equipment-first nine-argument form and the client-type form, and ends in
	 * the numts form with equipment, client type, mate, PEC type and parent equipment null and
	 * numts 0.
	 */
	public ParentData(String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort) {
		this(null, aid, isInService, opuRate, equipmentProfile, tssize,
				expectedPT, siblingList, pPort);
	}
	
	/**
	 * Ends in the full form with parent equipment, client type, mate and PEC type null; pecName
	 * and cardType also stay null.
	 */
	public ParentData(String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, boolean supportsTCMLevelOne) {
		this(null, aid, isInService, opuRate, equipmentProfile, tssize,
				expectedPT, siblingList, pPort, null,null,null,null,supportsTCMLevelOne);
	}
	
	/**
	 * Passes false for supportsTCMLevelOne, so level 1 is taken out of every free TCM level list.
	 * Profile, slot size and payload type are null.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment) {
              this(equipment, aid, isInService, opuRate,null,null,null,siblingList,pPort, parentEquipment,null,null,null,false);
        }
        
	/**
	 * As the form above, plus pecName, which the TRM client branch checks against the plug lists.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment, String pecName) {
              this(equipment, aid, isInService, opuRate,null,null,null,siblingList,pPort, parentEquipment,null,null,null,false, pecName);
        }
        
       /**
        * Adds cardType, which the OTUC and TRM checks read during construction.
        */
       public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment, String pecName, String cardType) {
              this(equipment, aid, isInService, opuRate,null,null,null,siblingList,pPort, parentEquipment,null,null,null,false, pecName, cardType);
       }
       
        /**
         * Adds the equipment profile, which selects the TRM multiservice lists and several OTU and
         * ODU lists.
         */
        public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,EQPT_PROFILE equipmentProfile,List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment, String pecName, String cardType) {
              this(equipment, aid, isInService, opuRate,equipmentProfile,null,null,siblingList,pPort, parentEquipment,null,null,null,false, pecName, cardType);
        }
        
        
	/**
	 * All fields are assigned before the final call because createSupportedFacilityTypes reads
	 * them. pecName and cardType are not set here, so they are null when the supported types are
	 * computed.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment,CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType,boolean supportsTCMLevelOne) {

		this.eqpStr = equipment;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = parentClientType;		
		this.matedEquipment = matedEquipment;
		this.pecType = pecType;
		this.supportsTCMLevelOne = supportsTCMLevelOne;
		this.parentEquipment = parentEquipment;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}
	
	/**
	 * Same as the form above, but pecName is set before the supported types are computed, so the
	 * TRM plug list checks see it.
	 */
	public ParentData(String tmpEqpStr, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment,CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType,boolean supportsTCMLevelOne,String pecName) {

		this.eqpStr = tmpEqpStr;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = parentClientType;		
		this.matedEquipment = matedEquipment;
		this.pecType = pecType;
		this.pecName = pecName;
		this.supportsTCMLevelOne = supportsTCMLevelOne;
		this.parentEquipment = parentEquipment;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}

	/**
	 * Also sets cardType before the final call, so the OTUC line and TRM port rules take it into
	 * account.
	 */
	public ParentData(String tmpEqpStr, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment,CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType,boolean supportsTCMLevelOne,String pecName, String cardType) {

		this.eqpStr = tmpEqpStr;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = parentClientType;		
		this.matedEquipment = matedEquipment;
		this.pecType = pecType;
		this.pecName = pecName;
		this.supportsTCMLevelOne = supportsTCMLevelOne;
		this.parentEquipment = parentEquipment;
		this.cardType = cardType;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}



	/**
	 * Delegates with a null client type.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
            EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
            List<SiblingData> siblingList, PORT_TYPE pPort) {
            this(equipment,aid, isInService, opuRate, equipmentProfile,tssize, expectedPT, siblingList, pPort,null);
    }

	/**
	 * Delegates with numts 0; see numts for what that means for ODUC parents.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType) {
		this(equipment,aid, isInService, opuRate, equipmentProfile,tssize, expectedPT, siblingList, pPort,parentClientType,matedEquipment,pecType,0);
	}	

	/**
	 * Sets cardType and numts but not parentEquipment. A TRM client parent with a MULTISERVICE
	 * profile whose plug is not on the CBRTTP list, or with a MULTISERVICEHEADEND profile, reads
	 * the parent equipment's type, so it needs a constructor that sets parentEquipment.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType,int numts,String cardType) {
		this.eqpStr = equipment;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = parentClientType;		
		this.matedEquipment = matedEquipment;
		this.cardType = cardType;
		this.pecType = pecType;
		this.numts = numts;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}

	/**
	 * Same as the form above without cardType, which stays null for the OTUC and TRM checks.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType,int numts) {
		this.eqpStr = equipment;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = parentClientType;		
		this.matedEquipment = matedEquipment;
		this.pecType = pecType;
		this.numts = numts;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}
	
	/**
	 * The only form that assigns every input, including parent equipment, pecName, cardType and
	 * numts, before the supported types are computed.
	 */
	public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment, CLIENT_TYPE parentClientType,String matedEquipment,PEC_TYPE pecType,boolean supportsTCMLevelOne,String pecName, String cardType, int numts) {

		this.eqpStr = equipment;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = parentClientType;		
		this.matedEquipment = matedEquipment;
		this.pecType = pecType;
		this.pecName = pecName;
		this.supportsTCMLevelOne = supportsTCMLevelOne;
		this.parentEquipment = parentEquipment;
		this.cardType = cardType;
		this.numts = numts;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}

    /**
     * Delegates with mate and PEC type null.
     */
    public ParentData(String equipment, String aid, boolean isInService, PARENT_RATE opuRate,
            EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
            List<SiblingData> siblingList, PORT_TYPE pPort,
            CLIENT_TYPE parentClientType) {
        this(equipment,aid, isInService, opuRate, equipmentProfile, tssize,
                expectedPT, siblingList, pPort, parentClientType, null, null);
    }

	/**
	 * Fixes pecType to OTN and leaves eqpStr, pecName and cardType null, so the PTSIF and
	 * TRM-prefix checks never match.
	 */
	public ParentData(String aid, boolean isInService, PARENT_RATE opuRate,
			EQPT_PROFILE equipmentProfile, TSSIZE tssize, String expectedPT,
			List<SiblingData> siblingList, PORT_TYPE pPort, EquipmentI parentEquipment) {
		this.parentEquipment = parentEquipment;
		this.aid = aid;
		this.isInService = isInService;
		this.tsSize = tssize;
		this.parentRate = opuRate;
		this.expectedPT = expectedPT;
		this.equipmentProfile = equipmentProfile;
		this.siblingList = siblingList;
		this.parentPort = pPort;
		this.parentClientType = null;
		this.matedEquipment = null;
		this.pecType = PEC_TYPE.OTN;
		this.supportedFacilityTypes = createSupportedFacilityTypes();
	}
	
	/**
	 * Equipment name. Exactly "PTSIF" switches to the PTSIF type lists, and a "TRM" prefix enables
	 * the trib port limit. It has no initializer, so constructors that do not set it leave it
	 * null.
	 */
	protected String eqpStr;
    private String pecName;
    /**
     * Only stored and returned through its accessors; none of the calculations here read it.
     */
    private String transmode;
	
	/**
	 * Concatenates the slot lists of all ODU siblings and keeps duplicates. For example, slots
	 * {1,2} and {3} give [1,2,3]; the size is compared with getMaximumTribSlots.
	 */
	public List<Integer> getAllSiblingInUseTribSlots() {
		List<Integer> result = new ArrayList<Integer>();
		for (SiblingData aSibling : getAllOduSiblings()) {
			result.addAll(aSibling.tribSlotAssignment);
		}
		return result;
	}

	/**
	 * Returns a list of integers, where each integer is the tribPort of a sibling node.
	 * @return list of siblings' trip ports
	 */
	public List<Integer> getAllSiblingInUseTribPorts() {
		// One entry per ODU sibling, with duplicates kept; the size is compared with
		// getMaximumTribPorts.
		List<Integer> result = new ArrayList<Integer>();
		for (SiblingData aSibling : getAllOduSiblings()) {

			result.add(aSibling.tribPort);
		}
		return result;
	}

	private int getCountOfTCMSiblings() {
		int count = 0;
		for(SiblingData aSibling : siblingList) {
			if(aSibling.facilityType == FACILITY_TYPE.TCMTTP ||
					aSibling.facilityType == FACILITY_TYPE.TCMCTP) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it are seen by later callers.
	 */
	public FACILITY_TYPE[] getSupportedFacilityTypes() {
		return supportedFacilityTypes;
	}

	/**
	 * Starts from ODUTTP, ODUCTP, TCMTTP and TCMCTP, narrows that by parent rate, PEC type,
	 * profile, port and card, then prunes it and finally swaps in the PTSIF list. Because it runs
	 * from the constructor, an override sees only the fields assigned before the call.
	 */
	protected FACILITY_TYPE[] createSupportedFacilityTypes() {
		FACILITY_TYPE[] types = new FACILITY_TYPE[]{ FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};

	    /* If client type is ETH , facility menu should show no options. */        
        if(this.parentClientType!=null && this.parentClientType.toString().contains("ETH")){
        	// Returning here skips sibling pruning, the PTSIF swap and the TCM rate fields, which
        	// then stay null.
        	types = new FACILITY_TYPE[]{};
    		return types;
        }
	
		int minInUseTribSlots = 0;
		// Rates with no case here keep the default four types. OTU1 always does, and so does OTU3
		// when the profile is null.
		switch(this.parentRate) {
			case OTU1:
				/*
				 * 1:1 mapping to ODU1
				 */
				minInUseTribSlots = 1;
				break;
			case OTU2:
				minInUseTribSlots = 1;
				// For OTU2, only TRM_TYPE2 drops ODUTTP; every other PEC type keeps the default
				// four.
				if (pecType != null) {
				    switch (pecType) {
				    case TRM_TYPE2:
				        types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMCTP,FACILITY_TYPE.TCMTTP};
				        break;
				    default:
				        break;
				    }
				}
				break;
			case OTU2E:
				minInUseTribSlots = 1;
				// For OTU2E the PEC type wins; the profile is used only when pecType is null,
				// where _10G leaves just ODUCTP and TCMTTP.
				if (pecType != null) {
					switch (pecType) {
					case TRM_TYPE2:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					case OTN:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					case TYPE8:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					case PKTOTN:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					default:
						break;
					}
				}else if(this.equipmentProfile != null){
					switch (this.equipmentProfile) {
					case _10G:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP};
						break;
					default:
						break;
					}
				}
				break;
			case OTU3:
				minInUseTribSlots = 1;
				if (this.equipmentProfile != null) {
					switch (this.equipmentProfile) {
					case _40GNNI:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
						break;
					case _4X10G:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP };
						break;
					case _40GUNI:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					default:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					}
				}
				break;
			case OTU4: 
				minInUseTribSlots = 1;
				// For OTU4: a client port with PEC type TRM_TYPE2 or TYPE3 gets three types and
				// any other PEC type only ODUCTP. A null PEC type falls through to the shared
				// list, other ports get ODUCTP, TCMTTP and TCMCTP, and a null port gets all four.
				if(this.parentPort != null){
					switch (this.parentPort) {
					case CLIENT:
						if (pecType != null) {
						    switch (pecType) {
						    case TRM_TYPE2:
						        types = new FACILITY_TYPE[]{FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMCTP,FACILITY_TYPE.TCMTTP};
						        break;
						    case TYPE3:
						        types = new FACILITY_TYPE[]{FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMCTP,FACILITY_TYPE.TCMTTP};
						        break;
						    default:
						        types = new FACILITY_TYPE[]{FACILITY_TYPE.ODUCTP};
						        break;
						    }
						    // This break leaves the port switch only when pecType is set, so a
						    // known PEC type never reaches the shared list below.
						    break;
						}
						// A null pecType takes the list of the other ports.
					default:
						types = new FACILITY_TYPE[]{FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMTTP,FACILITY_TYPE.TCMCTP};
					}
				}
				else
					types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				break; 
			case ODU1:
				types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				break;
			case ODU2:
				if (pecType != null) {
				    switch (pecType) {
				    case TYPE8:
				        types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				        break;
					case PKTOTN:
						// For ODU2 on PKTOTN: ODU0 slots allow all four types, ODU1 slots drop
						// ODUTTP, other sizes keep the current list, and a null size allows all
						// four.
						if (tsSize != null) {
							switch (tsSize) {
							case ODU0:
								types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
								break;
							case ODU1:
								types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
								break;
							default:
								break;
							}
						}else{
							types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						}
						break;
					case TYPE12:
					case TYPE14:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					default:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				        break;
				    }
				}else {
					types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				}
				break;
			case ODU3:
				if(this.equipmentProfile != null){
					switch (this.equipmentProfile) {
					case _40GNNI:
						 types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					case _4X10G:
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					default :
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					}
				}
				break;
			case ODU4:
				if (pecType != null) {
				    switch (pecType) {
				    case TYPE7:
				        types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				        break;
				    default:
				       
				    	types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
				    	break;
				    }
	             // This break and the one in the else branch both end the ODU4 case. Without them
	             // control would run into the OC3 case and replace the list with TCMCTP alone.
	             break;
				}
	         else {
				types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
                 break;
				
	         }
			// SONET, SDH, WAN and 1G Ethernet parents offer only TCMCTP.
			case OC3:
			case STM1:
				types = new FACILITY_TYPE[] {FACILITY_TYPE.TCMCTP};
				break;
			case OC12:
			case STM4:
				types = new FACILITY_TYPE[] {FACILITY_TYPE.TCMCTP};
				break;
			case OC48:
			case STM16:
				types = new FACILITY_TYPE[] {FACILITY_TYPE.TCMCTP};
				break;
			case WAN:
				types = new FACILITY_TYPE[] { FACILITY_TYPE.TCMCTP };
				break;
			case ETH1G:
				types = new FACILITY_TYPE[] {FACILITY_TYPE.TCMCTP};
				break;
			// ETH10G, ETH100G and OC192/STM64 offer ODUCTP and TCMCTP, without ODUTTP or TCMTTP.
			case ETH10G:
				minInUseTribSlots = 1;
                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
				break;
			case ETH100G:
				minInUseTribSlots = 1;
                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
				break;
			case OC192:
			case STM64: 
				minInUseTribSlots = 1;
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
				break;
			case ODU3E2:
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
				break;
			case OTU3E2:
				minInUseTribSlots = 1;
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
				break;
			case OC768:
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
				break;
			case ETH40G:
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
				break;
			case STM256: 
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
				break;
			case FC14025: 
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP , FACILITY_TYPE.TCMCTP };
				break;
			case FC28050: 
				types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP ,FACILITY_TYPE.TCMCTP };
				break;
			// A TRM line port gets OTUTTP. A client port gets ETTP, plus OTUTTP unless pecName is
			// on the OTUTTP-unsupported plug list. Other ports keep the default four. Multiservice
			// profiles then replace the client list as follows.
			case TRM: 
			    if (this.parentPort ==  PORT_TYPE.LINE) {
				types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP};
			    }
			    if (this.parentPort ==  PORT_TYPE.CLIENT){				
			    if (OTUTTP_UNSUPPORTED_PLUGLIST.contains(pecName))
				   types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};				
			    else{
				  types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP, FACILITY_TYPE.OTUTTP};
				}
	        // Later assignments win. A CBRTTP plug gives CBRTTP only. A PSFP or PQSFP plug gives
	        // ETTP, adds OTUTTP or STTP by port list, and gets all three when the port is on both
	        // lists. A plug on the FOTR list ends with ETTP alone, whatever the port.
	        if (this.equipmentProfile == EQPT_PROFILE.MULTISERVICE) {
			        if(CBRTTP_SUPPORTED_PLUGLIST.contains(pecName)) {
				        types = new FACILITY_TYPE[]{FACILITY_TYPE.CBRTTP};
			        } else if ("PSFP".equals(this.parentEquipment.getType().getKey()) || "PQSFP".equals(this.parentEquipment.getType().getKey())) {
                                    types = new FACILITY_TYPE[]{FACILITY_TYPE.ETTP};

                                    if (OTUTTP_SUPPORTED_PORTLIST.contains(this.parentEquipment.getId().getPort())) {
                                        types = new FACILITY_TYPE[]{FACILITY_TYPE.ETTP, FACILITY_TYPE.OTUTTP};
                                    }

                                    if (STTP_SUPPORTED_PORTLIST.contains(this.parentEquipment.getId().getPort())) {
                                        types = new FACILITY_TYPE[]{FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP};
                                    }

                                    if (OTUTTP_SUPPORTED_PORTLIST.contains(this.parentEquipment.getId().getPort()) && STTP_SUPPORTED_PORTLIST.contains(this.parentEquipment.getId().getPort())) {
                                        types = new FACILITY_TYPE[]{FACILITY_TYPE.ETTP, FACILITY_TYPE.OTUTTP, FACILITY_TYPE.STTP};
                                    }
										if (ONLY_ETTP_SUPPORTED_PLUGLIST_FOTR.contains(pecName)) {
                                            types = new FACILITY_TYPE[]{FACILITY_TYPE.ETTP};       
										}
	               }
	        }
	              else if (EQPT_PROFILE.MULTISERVICEHEADEND.equals(this.equipmentProfile) && "PSFP".equals(this.parentEquipment.getType().getKey())) {
		             types = new FACILITY_TYPE[]{FACILITY_TYPE.ETTP, FACILITY_TYPE.OTUTTP, FACILITY_TYPE.STTP};
	               }
			    }
				break;
			case OTUC1:
			case OTUC2:
			case OTUC3:
			case OTUC4:
				// For OTUC1 to OTUC4: a line port gets ODUTTP, plus TCMTTP when cardType is TYPE2
				// or TYPE3, and a client port gets ODUCTP. Any other port keeps the default four.
				if (parentPort ==  PORT_TYPE.LINE) {
					if ("TYPE3".equals(cardType)) {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.TCMTTP};
					}
					else if("TYPE2".equals(cardType)) {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.TCMTTP};
					}
					else {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP};
					}
				}
				if (parentPort ==  PORT_TYPE.CLIENT) {
					types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP};
				}
				break;
			case OTUC5:
			case OTUC6:
			case OTUC7:
			case OTUC8:
				// For OTUC5 to OTUC8, only a client port on a TYPE3 card narrows the list, to
				// ODUCTP; line ports and other cards keep the default four.
				if (parentPort ==  PORT_TYPE.CLIENT) {
				    if("TYPE3".equals(cardType))
					     types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP};
				}
				break;
			case ODUC1:
			case ODUC2:
			case ODUC3:
			case ODUC4:
			case ODUC5:
			case ODUC6:
			case ODUC7:
			case ODUC8:
			case ODUCN:
				// For ODUC parents, a multiservice headend profile also allows ODUTTP; every other
				// profile, including null, allows only ODUCTP.
				if (EQPT_PROFILE.MULTISERVICEHEADEND.equals(this.equipmentProfile)) {
					types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP,
							FACILITY_TYPE.ODUTTP };
				} else {
					types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };
				}
				break;
			// The G rates offer only OTUTTP, which the pruning step removes once any client-layer
			// sibling such as ETTP exists.
			case G100:
			case G200:
			case G300:
			case G400:
			case G500:
			case G600:
			case G700:
			case G800:
				types = new FACILITY_TYPE[]{ FACILITY_TYPE.OTUTTP};
				break;
			default:
				break;
    	}
			
		// Pruning runs for every rate that gets this far. For PTSIF equipment its result is then
		// discarded, but the TCM rate fields it sets stay as computed.
		types = this.removeUsedSupportedTypesFromList(types);
		
		// PTSIF cards use their own set of supported types
		if ("PTSIF".equals(this.eqpStr)) {
			// The PTSIF list replaces the pruned list entirely, so sibling and capacity pruning do
			// not apply to it.
			types = addSupportedTypeForPTSIFCard();
		}
		
		
		return types;
	}

	/**
	 * Method will remove any used supported types from the list.
	 */
	protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(FACILITY_TYPE[] types) {
		List<SiblingData> siblings = getAllSiblings();
		Set<FACILITY_TYPE> setTypes = new HashSet<FACILITY_TYPE>();
		for(FACILITY_TYPE type : types) {
			setTypes.add(type);
		}
		
                // Looks up the parent's own facility by aid among the parent equipment's
                // facilities. If the equipment or its facilities are null, the lookup stays null
                // and any client-layer sibling removes the whole client-layer family.
                FacilityI[] facs = null;
	        FacilityI parentFacilityI = null;
                if (this.parentEquipment != null) {
                    facs = this.parentEquipment.getFacilities();
                }
                if (facs != null) {
                     for (FacilityI fac : facs) {
                        if(fac.getAID().equals(aid)) {
                             parentFacilityI = fac;
                             break;
                        }
                     }
                }

                for(SiblingData siblingData : siblings) {
                    // Only client-layer siblings (OTUTTP, ETTP, CBRTTP, STTP, WAN, FLEXI) are
                    // handled here; ODU and TCM siblings are counted by the later stages.
                    if ((FACILITY_TYPE.OTUTTP == siblingData.facilityType) || (FACILITY_TYPE.ETTP == siblingData.facilityType) || (FACILITY_TYPE.CBRTTP == siblingData.facilityType)
                                 || (FACILITY_TYPE.STTP ==  siblingData.facilityType) || (FACILITY_TYPE.WAN ==  siblingData.facilityType) || (FACILITY_TYPE.FLEXI ==  siblingData.facilityType)) {
                         FacilityI facilityI = null;
                         // With a non-zero parent sub-port, a sibling removes only its own type,
                         // and only when its facility id equals the parent's. Otherwise one such
                         // sibling removes all six types. For example, one ETTP sibling under a
                         // sub-port 0 parent also removes OTUTTP and STTP.
                         if ((parentFacilityI != null) && (parentFacilityI.getId().getSubPort()) != 0) {
                              if (facs != null) {
                                   for (FacilityI fac : facs) {
                                        if(fac.getAID().equals(siblingData.aid)) {
                                              facilityI = fac;
                                              break;
                                        }
                                   }
                              }
                              if ((facilityI != null) && ((Object) facilityI.getId()).equals(parentFacilityI.getId()) ) {
                                   setTypes.remove(siblingData.facilityType);
                              }
                         }
                         else {
                              setTypes.remove(FACILITY_TYPE.OTUTTP);
                              setTypes.remove(FACILITY_TYPE.ETTP);
                              setTypes.remove(FACILITY_TYPE.CBRTTP);
                              setTypes.remove(FACILITY_TYPE.STTP);
                              setTypes.remove(FACILITY_TYPE.WAN);
                              setTypes.remove(FACILITY_TYPE.FLEXI);
                         }
                   }

		     // This runs once per sibling. With no siblings the list keeps its original order;
		     // with any siblings it follows HashSet iteration order, even when nothing was
		     // removed.
		     types = setTypes.toArray(new FACILITY_TYPE[0]);
		}
		
		// ODU types are dropped when the parent is full by slots or by ports.
		List<Integer> usedTribPortList = getAllSiblingInUseTribPorts();
		List<Integer> res = getAllSiblingInUseTribSlots(); 
		boolean odusPossible = true;
		// The port limit applies to OTUC parents only when no slot is in use. For example, an
		// OTUC2 parent whose one ODU sibling has no slots has 1 port used against a maximum of 1,
		// so ODU types are dropped.
		if(res.isEmpty()){
			if(this.parentRate.toString().contains("OTUC")){
				if(usedTribPortList.size() >= getMaximumTribPorts()){
					odusPossible = false;
				}
			}
		}
			
        // An example of the slot rule: an ODU2 parent with ODU1 slots has a maximum of 4, so
        // siblings using slots {1,2} and {3,4} fill it. The TRM rule needs an eqpStr starting with
        // "TRM", a TYPE3 card and the port maximum reached.
        if((odusPossible == false)||
           (res.size() >= getMaximumTribSlots()) || (eqpStr != null && eqpStr.startsWith("TRM") && (usedTribPortList.size() >= getMaximumTribPorts()) && "TYPE3".equals(cardType))) {
			//remove all supported types that are ODUk
			Set<FACILITY_TYPE> newTypes = new HashSet<FACILITY_TYPE>();
			for(FACILITY_TYPE ft : types) {
				if(ft == FACILITY_TYPE.ODUCTP || ft == FACILITY_TYPE.ODUTTP) {
					continue;
				}
				newTypes.add(ft);
			}
			types = newTypes.toArray(new FACILITY_TYPE[0]);
		}
		
		
		//check if we can provision a TCMTTP/TCMCTP - if not, then remove that type from the list
		HashMap<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> tcmDataMap = getTCMDataMap();
		//check if we can provision a TCMTTP
		if (!isTCMTTPPossible(tcmDataMap,types)) {
			types = removeFacType(FACILITY_TYPE.TCMTTP,types);
		}
		//check if we can provision a TCMCTP
		if (!isTCMCTPPossible(tcmDataMap,types)) {
			types = removeFacType(FACILITY_TYPE.TCMCTP,types);
		}
		// The stored rate sets list the ODU rates on which at least one free TTP level, or CTP
		// monitor or terminated level, remains.
		if (null != tcmDataMap && !tcmDataMap.isEmpty()) {
			Map<FACILITY_TYPE, Set<ODU_RATE>> tcmRateMap = getProvisionableTCMRates(tcmDataMap);
			tcmttpRates = tcmRateMap.get(FACILITY_TYPE.TCMTTP);
			tcmctpRates = tcmRateMap.get(FACILITY_TYPE.TCMCTP);
		}
		return types;
	}
	
	/**
	 * Method which adds the supported types of PTSIF Cards (Forwarder) 
	 * 
	 * @return FACILITY_TYPE[]
	 */
	private FACILITY_TYPE[] addSupportedTypeForPTSIFCard() {
		FACILITY_TYPE[] types = new FACILITY_TYPE[ 1];
		
		// TYPE1 cards handle only PTP, DS3 and DS1 parents.
		if(PEC_TYPE.TYPE1.equals(this.pecType)) {
			switch (this.parentRate) {
				case PTP:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PDH};
					break;
	
				case DS3:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PDH, FACILITY_TYPE.PKTIWF };
					break;
	
				case DS1:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PKTIWF };
					break;
	
				default:
					break;
			}
		}
		else if(PEC_TYPE.TYPE2.equals(this.pecType)){			
				// TYPE2 cards add optical carrier rates (PATH), PTP (STTP and ETTP) and the STS
				// and VT rates.
				switch (this.parentRate) {
				case OC3: 
				case OC12:
				case OC48:
				case OC192:
				case OC1:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PATH};
					break;
				case PTP:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.STTP, FACILITY_TYPE.ETTP};
					break;				
				case DS3:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PDH, FACILITY_TYPE.PKTIWF };
					break;
				case DS1:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PKTIWF };
					break;
				case STS1:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PATH, FACILITY_TYPE.PDH, FACILITY_TYPE.PKTIWF };
					break;
				case VT1:
				case VT1_5:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PDH, FACILITY_TYPE.PKTIWF};
					break;
				case STS3C:
				case STS12C:
				case STS48C:
				case VT2:
					types = new FACILITY_TYPE[]{ FACILITY_TYPE.PKTIWF};
					break;
				default:
					break;
				}			
		}
		
		return types;
		
	}
	
	/**
	 * OTU and OTM parents have 1 slot. ODUk parents have more slots the smaller the slot size,
	 * with a null size counted as ODU0; for example, ODU4 with ODU1 slots gives 40. ODUC1 to ODUC8
	 * use numts, and every other rate, including ODUCN, gives 1.
	 */
	public int getMaximumTribSlots() {
		switch (this.parentRate) {
			case OTU1:
				return 1;
			case OTU2:
				return 1;
			case OTU3:
				return 1;
			case OTU4:
				return 1;
			case ODU1:
				return 2;
			case ODU2:
				if(null == this.tsSize) {
					return 8;
				} else {
					switch (this.tsSize) {
						case ODU0:
							return 8;
						case ODU1:
							return 4;
						default:
							return 1;
					}
				}
			case ODU3:
				if(null == this.tsSize) {
					return 32;
				} else {
					switch (this.tsSize) {
						case ODU0:
							return 32;
						case ODU1: 
							return 16;
						default:
							return 1;
					}
				}
			case ODU4:
				if(null == this.tsSize) {
					return 80;
				} else {
					switch(this.tsSize) {
						case ODU0:
							return 80;
						case ODU1:
							return 40;
						default:
							return 1;
					}
				}
			case ODU3E2:
				if(null == this.tsSize) {
					return 32;
				} else {
					switch (this.tsSize) {
						case ODU0:
							return 32;
						case ODU1: 
							return 16;
						default:
							return 1;
					}
				}
			case ODUC1:
			case ODUC2:
			case ODUC3:
			case ODUC4:
			case ODUC5:
			case ODUC6:
			case ODUC7:
			case ODUC8:	
				return numts;
			case OTM0:
				return 1;
			case OTM1:
				return 1;
			case OTM2:
				return 1;
			case OTM3:
				return 1;
			case OTM4:
				return 1;
			default:
				break;
		}
		return 1;
	}
	
	/**
	 * ODUC2 to ODUC8 return the number in their name; every other rate, including ODUC1 and all
	 * OTUC rates, returns 1.
	 */
	public int getMaximumTribPorts() {
        switch (this.parentRate) {
        case ODUC2:
            return 2;
        case ODUC3:
            return 3;
        case ODUC4:
            return 4;
        case ODUC5:
            return 5;
        case ODUC6:
            return 6;
        case ODUC7:
            return 7;
        case ODUC8:
            return 8;
        default:
            break;
        }
        return 1;
    }
	/**
	 * Filters the current node's sibling list to only those faciliy
	 * types that are ODU (OTU or ODU layer)
	 */
	public List<SiblingData> getAllOduSiblings() {
		// Builds a new list on each call, keeping sibling order.
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) {
			if (aSibling.facilityType == FACILITY_TYPE.ODUTTP || aSibling.facilityType == FACILITY_TYPE.ODUCTP) {
				filteredList.add(aSibling);
			}
		}
		return filteredList;
	}

	/**
	 * Filters the current node's sibling list to only those faciliy
	 * types that are ODUCTP Siblings
	 */
	public List<SiblingData> getAllOduCtpSiblings() {
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) {
			if ( aSibling.facilityType == FACILITY_TYPE.ODUCTP) {
				filteredList.add(aSibling);
			}
		}
		return filteredList;
	}
	/**
	 * Filters the current node's sibling list to only TCM siblings
	 */
	public List<SiblingData> getAllTCMSiblings() {
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) {
			if ( aSibling.facilityType == FACILITY_TYPE.TCMTTP || aSibling.facilityType == FACILITY_TYPE.TCMCTP) {
				filteredList.add(aSibling);
			}
		}
		return filteredList;
	}

	/**
	 * Filters the current node's sibling list to only those siblings that are GMP
	 */
	public List<SiblingData> getAllGMPOduSiblings() {
		// isGMPMapped already rejects non-ODU siblings, so no type filter is needed here.
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) {
			if (isGMPMapped(aSibling)) {
				filteredList.add(aSibling);
			}
		}
		return filteredList;
	}

	public List<SiblingData> getAllSiblings() {
		// Returns the stored list itself, not a copy.
		return siblingList;
	}

	/**
	 * Returns all ODU Siblings (ODUTTP and ODUCTP) filtered on rate.
	 *  
	 */
	public List<SiblingData> getOduSiblings(ODU_RATE filterRate) {
		// Rates are compared by identity; a null filter matches ODU siblings whose rate is null.
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) {
			if (aSibling.facilityType == FACILITY_TYPE.ODUTTP || aSibling.facilityType == FACILITY_TYPE.ODUCTP) {
				if((filterRate == aSibling.oduRate)) {
					filteredList.add(aSibling);
				}
			}
		}
		return filteredList;
	}

	/**
	 * Returns all TCMTTP/TCMCTP facilities filtered on ODU rate and trib port. 
	 */
	public List<SiblingData> getTcmSiblings(ODU_RATE filterRate, Integer tribPort) {
		// tribPort must be non-null because equals is called on it; siblings with a null port
		// never match.
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) { 
			if (aSibling.facilityType == FACILITY_TYPE.TCMTTP || aSibling.facilityType == FACILITY_TYPE.TCMCTP) { 
				if((filterRate == aSibling.oduRate) && (tribPort.equals(aSibling.tribPort))) {
					filteredList.add(aSibling);
				}
			}
		}
		return filteredList;
	}

	/**
	 * Same filter as the rate-and-port form, across all trib ports.
	 */
	public List<SiblingData> getTcmSiblings(ODU_RATE filterRate) {
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) { 
			if (aSibling.facilityType == FACILITY_TYPE.TCMTTP || aSibling.facilityType == FACILITY_TYPE.TCMCTP) { 
				if(filterRate == aSibling.oduRate) {
					filteredList.add(aSibling);
				}
			}
		}
		return filteredList;
	}


	@Override
	public String toString() {
		return "ParentData [equipment=" + eqpStr + ", aid=" + aid + ", isInService="
				+ isInService + ", tsSize=" + tsSize + ", parentRate="
				+ parentRate + ", equipmentProfile=" + equipmentProfile
				+ ", expectedPT=" + expectedPT + ", siblingList="
				+ siblingList + ", supportedFacilityTypes="
				+ Arrays.toString(supportedFacilityTypes) + "]";
	}

	/**
	 * Same value as the public aid field.
	 */
	public String getParentFacAid(){
		return this.aid;
	}


	/**
	 * True for OTU1 to OTU4, OTU2E, OTU3E2, OTUC1 to OTUC5 and ODUC1 to ODUC5. When there is no
	 * ODU sibling, getTCMDataMap and getTCMPortLevelMap then offer TCMs on the line ODU at trib
	 * port 1.
	 */
	public boolean canAddTCMwithoutODUSibling() {
		switch(this.parentRate) {
			case OTU1:
				return true;
			case OTU2:
				return true;
			case OTU2E:
				return true;
			case OTU3:
				return true;
			case OTU4:
				return true;
			case OTU3E2:
				return true;
			case OTUC1:
				return true;
			case OTUC2:
				return true;
			case OTUC3:
				return true;
			case OTUC4:
				return true;
			case OTUC5:
				return true;
			case ODUC1:
				return true;
			case ODUC2:
				return true;
			case ODUC3:
				return true;
			case ODUC4:
				return true;
			case ODUC5:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Reports the constant limit; nothing here checks sibling counts against it.
	 */
	public int getMaxNumberOfTcmsPerODU() {
		return this.MAX_NUM_TCMS_FOR_OTN;
		
	}
	
	/**
	 * Same bound that getTCMLevelInfo uses for its level range.
	 */
	protected int getNumberOfTcmLevelsPerODU(){
		return MAX_TCM_LEVEL;
	}

	/**
	 * @return true if the facility supports DMs
	 */
	protected boolean dmSupported() {
		// Defaults to true; none of the calculations here read it.
		return this.supportsDM;
	}

	public void setSupportsDM(boolean supportsDM) {
		this.supportsDM = supportsDM;
	}

	protected boolean supportsTCMLevelOne() {
		// Read by getTCMLevelInfo. Changing it after construction affects later getTCMPortLevelMap
		// results but not supportedFacilityTypes.
		return supportsTCMLevelOne;
	}

	public void setSupportsTCMLevelOne(boolean supportsTCMLevelOne) {
		this.supportsTCMLevelOne = supportsTCMLevelOne;
	}
	public String[] getSupportedSecondaryStates(Object facilityType) {
		// Compares by toString, so both the enum and its name work; a null argument throws
		// NullPointerException. TCM types get a new array that adds MT.
		if(facilityType.toString().equals("TCMCTP") || facilityType.toString().equals("TCMTTP")){
			String []secStates = {"AINS", "MT"};
			return secStates;
		}else{
			return supportedSecondaryStates;
		}
	}


	public boolean isGMPMapped(SiblingData sibiling) {
		// Only ODU siblings can be GMP. For example, an ODU1 sibling under an ODU4 parent with
		// ODU0 slots is GMP, but under an ODU3 parent it is not. ODUFLEX and ODUC1 to ODUC8
		// siblings always are.
		boolean output = false;
		/*
		 * GMP applies to ODUFLEX and ODUCn siblings, and to lower order ODUs
		 * on ODU0 sized tributary slots of certain parent rates.
		 */

		if ((sibiling.facilityType == FACILITY_TYPE.ODUTTP)||(sibiling.facilityType == FACILITY_TYPE.ODUCTP)) {
			switch (sibiling.oduRate) {
				case ODU0:
					if ((tsSize==TSSIZE.ODU0) &&
							((parentRate == PARENT_RATE.ODU2) ||
									(parentRate == PARENT_RATE.ODU3) ||
									(parentRate == PARENT_RATE.ODU3E2) ||
									(parentRate == PARENT_RATE.ODU4)) ) {
						output = true;
					}
					break;
				case ODU1:
					if ((tsSize==TSSIZE.ODU0) &&
							((parentRate == PARENT_RATE.ODU3E2) ||
									(parentRate == PARENT_RATE.ODU4)) ) {
						output = true;
					}
					break;
				case ODU2:
					if ((tsSize==TSSIZE.ODU0) &&
							((parentRate == PARENT_RATE.ODU3E2) ||
									(parentRate == PARENT_RATE.ODU4)) ) {
						output = true;
					}
					break;
				case ODU2E:
					if ((tsSize==TSSIZE.ODU0) &&
							((parentRate == PARENT_RATE.ODU3) ||
									(parentRate == PARENT_RATE.ODU3E2) ||
									(parentRate == PARENT_RATE.ODU4)) ) {
						output = true;
					}
					break;
				case ODU3:
					if ((tsSize==TSSIZE.ODU0) &&
							(parentRate == PARENT_RATE.ODU4) ) {
						output = true;
					}
					break;
				case ODUFLEX:
					output = true;
					break;
				case ODUC1:
					output = true;
					break;
				case ODUC2:
					output = true;
					break;
				case ODUC3:
					output = true;
					break;
				case ODUC4:
					output = true;
					break;
				case ODUC5:
					output = true;
					break;
				case ODUC6:
					output = true;
					break;
				case ODUC7:
					output = true;
					break;
				case ODUC8:
					output = true;
					break;
				default:
					output = false;
			}
		}
		return output;
	}
	// ODU rate of the line rate ODU that carries TCMs when there is no ODU sibling
	private ODU_RATE getODURateForTopLevelTCM() {
		switch(this.parentRate) {
		case OTU1:
			return ODU_RATE.ODU1;
		case OTU2:
			return ODU_RATE.ODU2;
		case OTU2E:
			return ODU_RATE.ODU2E;
		case OTU3:
			return ODU_RATE.ODU3;
		case OTU4:
			return ODU_RATE.ODU4;
		case OTU3E2:
			return ODU_RATE.ODU3E2;
		case OTUC1:
			return ODU_RATE.ODUC1;
		case OTUC2:
			return ODU_RATE.ODUC2;
		case OTUC3:
			return ODU_RATE.ODUC3;
		case OTUC4:
			return ODU_RATE.ODUC4;
		case OTUC5:
			return ODU_RATE.ODUC5;
		case ODUC1:
			return ODU_RATE.ODU4;
		case ODUC2:
			return ODU_RATE.ODU4;
		case ODUC3:
			return ODU_RATE.ODU4;
		case ODUC4:
			return ODU_RATE.ODU4;
		case ODUC5:
			return ODU_RATE.ODU4;
		case OTM0:
			return ODU_RATE.ODU0;
		case OTM1:
			return ODU_RATE.ODU1;
		case OTM2:
			return ODU_RATE.ODU2;
		case OTM3:
			return ODU_RATE.ODU3;
		case OTM4:
			return ODU_RATE.ODU4;
		case OTMFLEX:
			return ODU_RATE.ODUFLEX;
		default:
			return null;
		}
	}

	/**
	 * This method returns a map having the following structure
	 *   key : (ODURate_tribPort), value : tcm level info map
	 *   tcm level info map : key : TCMTTP, TCMCTP_MONITOR or TCMCTP_TERMINATED,
	 *                        value : list of tcm levels that are not provisioned
	 * The tcm level info map will next be used so that the user can choose what tcm type to be provisioned
	 */
	protected HashMap<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> getTCMDataMap() {
	    // Keys join rate and trib port, for example "ODU2_3". Two ODU siblings with the same rate
	    // and port share a key, so the later one's type decides the allowed TCM kinds. The method
	    // returns null when there is no ODU sibling and no top-level ODU.
	    HashMap<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> tcmDataMap = null;
	    List<SiblingData> oduSiblingList = getAllOduSiblings();
	    if (null != oduSiblingList && !oduSiblingList.isEmpty()) {
		tcmDataMap = new HashMap<String, HashMap<TCM_LEVEL_INFO,List<Integer>>>();
		for (SiblingData aSibling : oduSiblingList) {
		    FACILITY_TYPE oduSiblingType = (aSibling.facilityType == FACILITY_TYPE.ODUTTP) ? FACILITY_TYPE.ODUTTP : FACILITY_TYPE.ODUCTP;
		    List<FACILITY_TYPE> supTcmList = getValidTCMSiblings(oduSiblingType);
		    tcmDataMap.put(aSibling.oduRate.toString()+"_"+aSibling.tribPort,getTCMLevelInfo(aSibling.oduRate, aSibling.tribPort,supTcmList));
		}
	    } else if (canAddTCMwithoutODUSibling()) {
		    ODU_RATE oduRate = getODURateForTopLevelTCM(); 
		    
		    if(null != oduRate)
		    {
		    	tcmDataMap = new HashMap<String, HashMap<TCM_LEVEL_INFO,List<Integer>>>();
			    // A null type allows only TCMTTP on the line ODU, which is always keyed on trib
			    // port 1.
			    List<FACILITY_TYPE> supTcmList = getValidTCMSiblings(null);
			    tcmDataMap.put(oduRate.toString()+"_"+1,getTCMLevelInfo(oduRate,1,supTcmList));
		    }

			
	    }
	    return tcmDataMap;
	}
	/**
	 * <p>This is used to check what TCM levels are not provisioned for the 
	 * odu rate and trib port specified.</p>
	 * 
	 * <p>Valid tcm levels are added to the list, if a tributary resource is
	 * already provisioned at a specific tcm level it is removed from the list.</p>
	 * 
	 * <p>Levels of TCM types or modes that the ODU does not support are removed.</p>
	 * 
	 * @param oduRate -- the provisioned odu rate
	 * @param tribPort -- the provisioned trib port
	 * @param supTCMList -- the supported TCMs on the ODU
	 * @return HashMap<TCM_LEVEL_INFO, List<Integer>>
	 */
	private HashMap<TCM_LEVEL_INFO, List<Integer>> getTCMLevelInfo(ODU_RATE oduRate,Integer tribPort,List<FACILITY_TYPE> supTCMList) {

		// For example, with one TCMTTP sibling at level 3 and both TCM kinds allowed: TTP
		// [1,2,4,5,6], monitor [1,2,4,5,6], terminated [1..6]. An ODUTTP parent sibling would then
		// clear both CTP lists.
		HashMap<TCM_LEVEL_INFO, List<Integer>> tcmLevelMap = new HashMap<TCM_LEVEL_INFO, List<Integer>>();
		List<Integer> tcmctpMonitor = new ArrayList<Integer>();
		List<Integer> tcmctpTerminated = new ArrayList<Integer>();
		List<Integer> tcmttp = new ArrayList<Integer>();

		for(int i=1;i<=MAX_TCM_LEVEL ;i++) {
			tcmctpMonitor.add(i);
			tcmctpTerminated.add(i);
			tcmttp.add(i);
		}

		tcmLevelMap.put(TCM_LEVEL_INFO.TCMCTP_MONITOR, tcmctpMonitor);
		tcmLevelMap.put(TCM_LEVEL_INFO.TCMCTP_TERMINATED, tcmctpTerminated);
		tcmLevelMap.put(TCM_LEVEL_INFO.TCMTTP, tcmttp);

		List<SiblingData> tcmSiblingList = getTcmSiblings(oduRate, tribPort);
		if(!tcmSiblingList.isEmpty()) {
			for(SiblingData sibling : tcmSiblingList){
				int level = sibling.tcmLevel;
				// A monitor blocks its level for every kind; a TTP or a terminated CTP blocks its
				// own kind and monitors, but not the other one.
				if (sibling.facilityType == FACILITY_TYPE.TCMCTP && sibling.tcmMode == TCM_MODE.MONITOR) {
					tcmctpMonitor.remove(Integer.valueOf(level));
					tcmctpTerminated.remove(Integer.valueOf(level));
					tcmttp.remove(Integer.valueOf(level));
				} else if (sibling.facilityType == FACILITY_TYPE.TCMTTP) {
					tcmttp.remove(Integer.valueOf(level));
					tcmctpMonitor.remove(Integer.valueOf(level));
				} else if (sibling.facilityType == FACILITY_TYPE.TCMCTP && sibling.tcmMode == TCM_MODE.TERMINATED) {
					tcmctpTerminated.remove(Integer.valueOf(level));
					tcmctpMonitor.remove(Integer.valueOf(level));
				}
			}
		}


		//if the supported tcm type list does not have TCMCTP, remove all the monitors
		//and terminates from the list
		//at the same time, if the supported tcm mode for a TCMCTP does not have terminate
		///monitor remove the same
		List<TCM_MODE> tcmModeList = getSupportedTCMCTPModes();
		if (!supTCMList.contains(FACILITY_TYPE.TCMCTP)) {
			tcmctpMonitor.removeAll(tcmctpMonitor);
			tcmctpTerminated.removeAll(tcmctpTerminated);
		}
		else {
			if (null != tcmModeList && !tcmModeList.contains(TCM_MODE.MONITOR)) {
				tcmctpMonitor.removeAll(tcmctpMonitor);
			}
			if (null != tcmModeList && !tcmModeList.contains(TCM_MODE.TERMINATED)) {
				tcmctpTerminated.removeAll(tcmctpTerminated);
			}
		}
		
		if (!supTCMList.contains(FACILITY_TYPE.TCMTTP)) {
			tcmttp.removeAll(tcmttp);
		}

		// Integer.valueOf turns the string into level 1, and remove(Object) takes out that value
		// rather than an index.
		if (!supportsTCMLevelOne()) {
			tcmctpMonitor.remove(Integer.valueOf(TCM_LEVEL_ONE));
			tcmctpTerminated.remove(Integer.valueOf(TCM_LEVEL_ONE));
			tcmttp.remove(Integer.valueOf(TCM_LEVEL_ONE));
		}

		return tcmLevelMap;
	}

	/**
	 * <p>
	 * This is used to get the empty tcm levels (tcm levels that are NOT
	 * provisioned) for an ODU rate/trib port</p>
	 * 
	 * @param rate -- odu rate
	 * @param port -- trib port
	 * @param tcmType -- tcm type for which the levels are checked
	 * @param tcmMode -- tcm mode for which the levels are checked
	 * @return List<Integer> -- empty tcm levels for the odu rate/trib port
	 */
	private List<Integer> getEmptyTCMLevels(ODU_RATE rate,Integer port, FACILITY_TYPE tcmType, TCM_MODE tcmMode) {

		// With no ODU sibling at this rate and port it assumes ODUTTP, which gives TTP only,
		// matching the top-level case in getTCMDataMap. The result is sorted ascending.
		List<Integer> emptyTCMLevels = new ArrayList<Integer>();
		FACILITY_TYPE oduSiblingType = FACILITY_TYPE.ODUTTP;
		SiblingData oduSibling = getODUSibling(rate, port);
		if(null != oduSibling && oduSibling.facilityType == FACILITY_TYPE.ODUCTP) {
			oduSiblingType = FACILITY_TYPE.ODUCTP;
		}
		List<FACILITY_TYPE> supTcmList = getValidTCMSiblings(oduSiblingType);
		HashMap<TCM_LEVEL_INFO, List<Integer>> tcmLevelMap = getTCMLevelInfo(rate, port, supTcmList);

		if( tcmType == FACILITY_TYPE.TCMTTP) {
			List<Integer> tcmttpLevel = tcmLevelMap.get(TCM_LEVEL_INFO.TCMTTP);
			if (!tcmttpLevel.isEmpty()) {
				emptyTCMLevels.addAll(tcmttpLevel);
			}
		} else if ( tcmType == FACILITY_TYPE.TCMCTP && tcmMode == TCM_MODE.TERMINATED) {
			List<Integer> tcmctpTerminated = tcmLevelMap.get(TCM_LEVEL_INFO.TCMCTP_TERMINATED);
			if (!tcmctpTerminated.isEmpty()) {
				emptyTCMLevels.addAll(tcmctpTerminated);
			}
		} else if ( tcmType == FACILITY_TYPE.TCMCTP && tcmMode == TCM_MODE.MONITOR) {
			List<Integer> tcmctpMonitor = tcmLevelMap.get(TCM_LEVEL_INFO.TCMCTP_MONITOR);
			if (!tcmctpMonitor.isEmpty()) {
				emptyTCMLevels.addAll(tcmctpMonitor);
			}
		}
		Collections.sort(emptyTCMLevels);
		return emptyTCMLevels;
	}

	/**
	 * <p>is the TCMCTP facility a possibility in this ODU</p>
	 */
	public boolean isTCMCTPPossible(HashMap<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> tcmDataMap,FACILITY_TYPE[] types) {
		// True when TCMCTP is offered and at least one ODU entry still has a free monitor or
		// terminated level; a null map gives false.
		if (!isSupported(FACILITY_TYPE.TCMCTP,types)) {
			return false;
		}
		if (null != tcmDataMap) {
			boolean isTCMCTPPossible = false;
			for (Map.Entry<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> entry: tcmDataMap.entrySet()) {
				List<Integer> tcmctpMonitor = entry.getValue().get(TCM_LEVEL_INFO.TCMCTP_MONITOR);
				List<Integer> tcmctpTerminated = entry.getValue().get(TCM_LEVEL_INFO.TCMCTP_TERMINATED);
				if (!tcmctpMonitor.isEmpty() || !tcmctpTerminated.isEmpty()) {
					isTCMCTPPossible = true;
					break;
				}
			}
			return isTCMCTPPossible;
		}
		return false;

	}

	/**
	 * <p>is the TCMTTP facility a possibility in this ODU</p>
	 */
	public boolean isTCMTTPPossible(HashMap<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> tcmDataMap,FACILITY_TYPE[] types) {
		// True when TCMTTP is offered and any ODU entry still has a free TTP level.
		if (!isSupported(FACILITY_TYPE.TCMTTP, types)) {
			return false;
		}
		if (null != tcmDataMap) {
			boolean isTCMTTPPossible = false;
			for (Map.Entry<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> entry : tcmDataMap.entrySet()) {
				List<Integer> tcmttp = entry.getValue().get(TCM_LEVEL_INFO.TCMTTP);
				if (!tcmttp.isEmpty()) {
					isTCMTTPPossible = true;
					break;
				}
			}
			return isTCMTTPPossible;
		}
		return false;
	}

	protected boolean isSupported(FACILITY_TYPE type,FACILITY_TYPE[] types) {
		// A linear scan of the array; a null element is allowed.
		List temp = Arrays.asList(types);
		return temp.contains(type);
	}

	protected FACILITY_TYPE[] removeFacType(FACILITY_TYPE type,FACILITY_TYPE[] types) {
		// Removes only the first occurrence and returns a new array; the input array is left
		// unchanged.
		List<FACILITY_TYPE> temp = new ArrayList<FACILITY_TYPE>(Arrays.asList(types));
		temp.remove(type);
		types = temp.toArray(new FACILITY_TYPE[0]);
		temp = null;
		return types;
	}
	public List<SiblingData> getODUSiblings(int tribPort) {
		// Calls intValue on each ODU sibling's port, so ODU siblings must have a non-null
		// tribPort.
		List<SiblingData> oduSiblingList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) {
			if ( aSibling.facilityType == FACILITY_TYPE.ODUTTP || aSibling.facilityType == FACILITY_TYPE.ODUCTP ) {
				if (aSibling.tribPort.intValue() == tribPort) {
					oduSiblingList.add(aSibling);
				}
			}
		}
		return oduSiblingList;
	}

	public SiblingData getODUSibling(ODU_RATE rate, int tribPort) {
		// Returns the first ODU sibling with this rate and port, or null when there is none.
		SiblingData oduSibling = null;
		for (SiblingData aSibling : siblingList) {
			if (aSibling.facilityType == FACILITY_TYPE.ODUTTP || aSibling.facilityType == FACILITY_TYPE.ODUCTP) {
				if ( (aSibling.oduRate == rate) && aSibling.tribPort.intValue() == tribPort) {
					oduSibling = aSibling; 
					break;
				}
			}
		}
		return oduSibling;
	}

	public Map<Integer, List<Integer>> getTCMPortLevelMap(ODU_RATE rate, FACILITY_TYPE tcmType, TCM_MODE tcmMode) {
		// Ports are sorted ascending, and ports with no free level are left out. For example, ODU2
		// siblings on ports 1 and 2, with every TTP level taken on port 2, give {1=[1..6]} for
		// TCMTTP. A null argument returns null, not an empty map.
		if(rate == null || null ==tcmType || null == tcmMode) {
			return null;
		}
		Map<Integer, List<Integer>> portLevelMap = new TreeMap<Integer, List<Integer>>();
		List<SiblingData> siblingData = getOduSiblings(rate);
	    if (null != siblingData && !siblingData.isEmpty()) {
		for (SiblingData sibling : siblingData) {
		    Integer port = sibling.tribPort;
		    List<Integer> tcmLevels = getEmptyTCMLevels(rate, port, tcmType, tcmMode);
		    if(null != tcmLevels && !tcmLevels.isEmpty()) {
		    	portLevelMap.put(port, tcmLevels);
		    }
		}
	    } else if (canAddTCMwithoutODUSibling()) {
	    	ODU_RATE oduRate = getODURateForTopLevelTCM();
	    	
			if(null != oduRate)
			{
				List<Integer> tcmLevels = getEmptyTCMLevels(oduRate, 1, tcmType, tcmMode);
				if(null != tcmLevels && !tcmLevels.isEmpty()) {
					portLevelMap.put(1, tcmLevels);
			    }
			}
	            
	        }
		return portLevelMap;
	}
	public List<TCM_MODE> getSupportedTCMCTPModes() {
		// Any exception from building the model is swallowed and yields null, as does an empty
		// mode array. During construction, this method receives an object whose supported types
		// are not yet set.
		List<TCM_MODE> tcmModes = null;
		AddChildModel model = null;
		try {
			model = AddChildModel.getModel(this, FACILITY_TYPE.TCMCTP, null, null,null);
			if (null != model) {
				TCM_MODE[] modes = model.tcmModes;
				if (null != modes && modes.length > 0) { 
					tcmModes = new ArrayList<TCM_MODE>(Arrays.asList(modes));
				}
			}
		} catch (Exception e) {

		}
		return tcmModes;
	}

	protected List<FACILITY_TYPE> getValidTCMSiblings(FACILITY_TYPE oduSiblingType) {
		// A null type (top-level ODU) or ODUTTP allows TCMTTP only, ODUCTP allows both kinds, and
		// any other type allows none.
		List<FACILITY_TYPE> output = new ArrayList<FACILITY_TYPE>();
		if(null == oduSiblingType) {
			output.add(FACILITY_TYPE.TCMTTP);
		} else {
			if(oduSiblingType==FACILITY_TYPE.ODUTTP) {
				output.add(FACILITY_TYPE.TCMTTP);
			} else if (oduSiblingType==FACILITY_TYPE.ODUCTP) {
				output.add(FACILITY_TYPE.TCMTTP);
				output.add(FACILITY_TYPE.TCMCTP);
			}
		}
		return output;
	}

	/**
	 * Returns all TCMTTP/TCMCTP facilities filtered on trib port. 
	 */
	public List<SiblingData> getTcmSiblings(Integer tribPort) {
		// Matches every TCM sibling on this port, across all ODU rates.
		List<SiblingData> filteredList = new ArrayList<SiblingData>();

		for (SiblingData aSibling : siblingList) { 
			if (aSibling.facilityType == FACILITY_TYPE.TCMTTP || aSibling.facilityType == FACILITY_TYPE.TCMCTP) { 
				if(tribPort.equals(aSibling.tribPort)) {
					filteredList.add(aSibling);
				}
			}
		}
		return filteredList;
	}

	public Map<FACILITY_TYPE, Set<ODU_RATE>> getProvisionableTCMRates(final HashMap<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> tcmDataMap) {
	    // The map must be non-null. The rate is read back from the text before the first
	    // underscore of each key, so rate names must not contain one. TreeSet keeps rates in enum
	    // declaration order.
	    final Set<ODU_RATE> filteredtcmTTPRateSet = new TreeSet<ODU_RATE>();
	    final Set<ODU_RATE> filteredtcmCTPRateSet = new TreeSet<ODU_RATE>();
	    Map<FACILITY_TYPE, Set<ODU_RATE>> tcmRates = new HashMap<FACILITY_TYPE, Set<ODU_RATE>>() {
		{
		    put(FACILITY_TYPE.TCMTTP, filteredtcmTTPRateSet);
		    put(FACILITY_TYPE.TCMCTP, filteredtcmCTPRateSet);
		}
	    };

	    for (Map.Entry<String, HashMap<TCM_LEVEL_INFO, List<Integer>>> entry : tcmDataMap.entrySet()) {
		List<Integer> tcmttp = entry.getValue().get(TCM_LEVEL_INFO.TCMTTP);
		List<Integer> tcmctpMonitor = entry.getValue().get(TCM_LEVEL_INFO.TCMCTP_MONITOR);
		List<Integer> tcmctpTerminated = entry.getValue().get(TCM_LEVEL_INFO.TCMCTP_TERMINATED);
		ODU_RATE oduRate = ODU_RATE.valueOf((entry.getKey().split("_"))[0]);
		if (!tcmttp.isEmpty()) {
		    filteredtcmTTPRateSet.add(oduRate);
		}
		if (!tcmctpMonitor.isEmpty() || !tcmctpTerminated.isEmpty()) {
		    filteredtcmCTPRateSet.add(oduRate);
		}
	    }
	    return tcmRates;
	}
	
	public EquipmentI getParentEquipment() {
	    return parentEquipment;
	}
	
	public EquipmentI SetParentEquipment(EquipmentI pEquipment){
	     // Returns its argument. supportedFacilityTypes keeps what was computed with the previous
	     // equipment.
	     parentEquipment = pEquipment;
	     return   pEquipment;  
	}
	
	public String getTransmode() {
		// Stored for callers only.
		return transmode;
	}

	public void setTransmode(String transmodee) {
		this.transmode = transmodee;
	}
	
	
	public boolean isPrime(){
		// True only for G100 to G400; G500 to G800 return false.
		if(parentRate ==PARENT_RATE.G100 || parentRate ==PARENT_RATE.G200 ||
				parentRate ==PARENT_RATE.G300 || parentRate==PARENT_RATE.G400)
			return true;
		else
			return false;
	}
	

}
