/*
 * Holds a static table of provisioning settings for adding a child facility under an OTN parent,
 * and finds the right entry from the parent's attributes. A static initializer fills CHILD_MODELS
 * once, mapping composed text keys to AddChildModel instances built through a chain of
 * constructors that supply defaults for unspecified settings. getModel joins key parts from
 * ParentData and the requested facility type, ODU rate, payload time-slot size and client type in
 * a fixed order. It then tries ever shorter prefixes of that part list until a key matches, or
 * throws. hasModel turns that exception into false, and the public final fields and getOduRates
 * expose the chosen row's settings.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is one row of child-provisioning settings: mapping type, port and time-slot
 * counts, allowed sizes, rates, TCM modes and client types. Instances are made only through the
 * constructors below, and the shared ones live in CHILD_MODELS.
 */
public class AddChildModel {


	// ENUMs
	public enum EQPT_PROFILE {
		_40GNNI,
		_40GUNI,
		_4X10G, 
		_10G,
		_ODU3E2;
	}
	

	/**
	 * getModel appends name() of the requested value as "_" plus the name, for example _TCMCTP, so
	 * renaming a constant changes the keys built and breaks every lookup that relied on the old
	 * spelling.
	 */
	public enum FACILITY_TYPE {
		ODUTTP,
		ODUCTP,
		TCMTTP,
		TCMCTP;
	}
	
	/**
	 * Serves two roles in the table: arrays of these values fill tsSizes, and getModel appends the
	 * requested payload size as "_TS-" plus name(), as in the ..._ODU1_TS-ODU0 keys.
	 */
	public enum TSSIZE {
		ODU0, 
		ODU1;
	}
	/**
	 * Table keys begin with "P-" followed by a parent rate such as OTU2, ODU3E2 or OTM4, which
	 * match these constant names.
	 */
	public enum PARENT_RATE {
		OTU1, OTU2, OTU2E, OTU3, OTU3E2, OC768, ETH40G, STM256, OTU4, 
		ODU1, ODU2, ODU3, ODU3E2, ODU2E, ODUFLEX, ODU4,
		OC3, STM1, OC12, STM4, OC48, STM16, STM64, OC192, WAN, ETH1G, ETH10G, ETH100G, ETH100M, 
		OTMFLEX,
		OTM0,
		OTM1,
		OTM2,
		OTM3,
		OTM4;
	}

	/**
	 * Requested child rates enter keys through name(), for example _ODU2E; the oduRates arrays in
	 * each model list rates taken from these constants too.
	 */
	public enum ODU_RATE {
		ODU0, ODU1, ODU2, ODU2E, ODU3, ODU3E2, ODUFLEX, ODU4;
	}

	/**
	 * NONE is the mapping chosen for the P-OTM rows, while the other rows use AMP or GMP.
	 */
	public enum MAPPING_TYPE {
		AMP, GMP, NONE;
	}

	public enum CONDITIONING_TYPE {
		NONE, OPU_AIS, OPU_CSF;
	}

	public enum CTP_MODE {
		TRANSPARENT, MONITOR;
	}
	
	/**
	 * TCM_TERMINATED_ONLY, TCM_MONITOR_ONLY and TCM_MODE_ALL in the static initializer are built
	 * from these two values and become the tcmModes of TCM rows.
	 */
	public enum TCM_MODE {
		MONITOR, TERMINATED;
	}
	
	public enum DELAY_MEASUREMENT {
		ENABLED, DISABLED;
	}
	
	public enum ODU1_INTEROP {
		MOTR2G5, OTHER;
	}	
	
	/**
	 * These names match the port segments in keys like P-OTM2_LINE_TCMTTP and
	 * P-OTM3_BACKPLANE_TCMCTP, which getModel builds from the parent port as "_" plus its text.
	 */
	public enum PORT_TYPE {
		CLIENT, LINE, MAPPER, BACKPLANE;
	}	

    /**
     * getModel adds the requested client type by string concatenation, which for an enum without a
     * toString override gives its name, producing segments like _CLIENTTYPE-ETH.
     */
    public enum CLIENT_TYPE {
    	ETH, OTN;
    }
    
    public enum GEP {
    	YES, NO;
    }
    
    /**
     * OTN and PKTOTN match the _PECTYPE-OTN and _PECTYPE-PKTOTN key endings that getModel builds
     * from the parent's pecType.
     */
    public enum PEC_TYPE {
    	OTN, PKTOTN, PKT;
    }

	/**
	 * Keyed by the exact strings getModel composes, so each key must list its parts in the order
	 * getModel adds them. It is filled by the static initializer; a second put with an existing
	 * key replaces the earlier value rather than adding a row.
	 */
	protected static final Map<String, AddChildModel> CHILD_MODELS = new HashMap<String, AddChildModel>();
	
	
	static {
		
		// These arrays are passed by reference into each model built from them, so all models
		// holding one array see the same elements.
		TCM_MODE[] TCM_TERMINATED_ONLY = { TCM_MODE.TERMINATED };
		TCM_MODE[] TCM_MONITOR_ONLY = { TCM_MODE.MONITOR };
		// values() returns a new array in declaration order, MONITOR then TERMINATED, so rows
		// given this array offer both TCM modes.
		TCM_MODE[] TCM_MODE_ALL = TCM_MODE.values();
		TSSIZE[] TS_SIZE_ALL = TSSIZE.values();
		TSSIZE[] TS_SIZE_ODU0 = { TSSIZE.ODU0 };
		TSSIZE[] TS_SIZE_ODU1 = { TSSIZE.ODU1 };
		// OTN comes first, so rows given this array list OTN ahead of ETH in clientTypes.
		CLIENT_TYPE[] CLIENT_TYPE_OTN_ETH = { CLIENT_TYPE.OTN, CLIENT_TYPE.ETH };

		// Seven-argument form: AMP mapping, maxTribPorts 1, maxTimeSlots 0, numTimeSlots 1, no
		// time-slot assignment, no TS sizes, rates {ODU1}. The constructor chain fills in the
		// rest, so conditioning and CTP mode are off, tcmModes and clientTypes are null,
		// isFlexible is false and minNumTimeSlots becomes 1.
		CHILD_MODELS.put("P-OTU1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}));
		CHILD_MODELS.put("P-OTU1_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}));
		// Eighteen-argument form, read in order: isAutoParentSupport true, AMP, 2 trib ports, 0
		// max slots, 1 slot, not flexible, min 1 slot, no TS assignment, no manual-only, no TS
		// sizes, rates ODU0/ODU1, no conditioning, CTP mode on, no TCM modes, no fixed payloads,
		// no client types, not bit rate, no tolerance.
		CHILD_MODELS.put("P-OTU1_ODUCTP", new AddChildModel(true, MAPPING_TYPE.AMP, 2, 0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU1_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.AMP, 2, 0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null, false, false));
		// Ten-argument form: the trailing false, true, null switch CTP mode on and leave tcmModes
		// empty, so an ODU1 child here is not auto-parented, unlike the ODU0 row above it.
		CHILD_MODELS.put("P-OTU1_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null));
		// The last argument fills tcmModes; with TCM_TERMINATED_ONLY this TTP row offers only
		// TERMINATED, while the TCMCTP row below offers both modes.
		CHILD_MODELS.put("P-OTU1_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTU1_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-OTU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2 }));
		CHILD_MODELS.put("P-OTU2__10G_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2 }));
		CHILD_MODELS.put("P-OTU2__10G_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null));
		// Same key as the previous put, so HashMap keeps only this GMP value with 8 trib ports and
		// 8 max slots for P-OTU2__10G_ODUCTP lookups.
		CHILD_MODELS.put("P-OTU2__10G_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU2__10G_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		// An ODU1 child under an OTU2 ODUCTP takes 2 of 8 time slots with up to 4 trib ports and
		// time-slot assignment on; min slots 2 equals numTimeSlots, so the constructor keeps 2.
		CHILD_MODELS.put("P-OTU2__10G_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 8, 2, false, 2, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU2__10G_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null));
		CHILD_MODELS.put("P-OTU2__10G_ODUCTP_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null));
		CHILD_MODELS.put("P-OTU2__10G_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTU2__10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, false, TCM_MODE_ALL));
		// For these client parents the TCMCTP row offers only TERMINATED, whereas
		// P-OTU2__10G_TCMCTP above offers both modes.
		CHILD_MODELS.put("P-OC192__10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-STM64__10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ETH10G__10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2E }));
		CHILD_MODELS.put("P-OTU2E__10G_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, true, null));
		CHILD_MODELS.put("P-OTU2E__10G_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTU2E__10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, TCM_MODE_ALL));
		// 40GNNI parent rows restrict tsSizes to ODU0.
		CHILD_MODELS.put("P-OTU3__40GNNI", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU3 }));
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU3 }));
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, true, null, false, null, false, false));
		// ODU1 children here use AMP with 16 trib ports, 32 max slots and 2 slots each, with TS
		// sizes limited to ODU0.
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 16, 32, 2, false, 2, true, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, true, null, false, null, false, false));
		// ODU2 children take 8 slots each of 32, with at most 4 trib ports.
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 32, 8, false, 8, true, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, true, null, false, null, false, false));
		// ODU2E children switch to GMP and take 9 slots rather than the 8 used for ODU2 in the row
		// above.
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 9, false, 9, true, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU3__40GNNI_ODUCTP_ODU3", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, true, null));
		CHILD_MODELS.put("P-OTU3__40GNNI_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTU3__40GNNI_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_MODE_ALL));
		
		// 40GUNI rows offer only ODU3 with CTP mode on and no TS sizes, whether looked up with or
		// without the _ODUCTP segment.
		CHILD_MODELS.put("P-OTU3__40GUNI", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, true, null));
		CHILD_MODELS.put("P-OTU3__40GUNI_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, true, null));
		CHILD_MODELS.put("P-OTU3__40GUNI_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTU3__40GUNI_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_MODE_ALL));

		CHILD_MODELS.put("P-OC768__40GUNI", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, true, null));
		CHILD_MODELS.put("P-OC768__40GUNI_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));

		CHILD_MODELS.put("P-STM256__40GUNI", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, true, null));
		CHILD_MODELS.put("P-STM256__40GUNI_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));

		CHILD_MODELS.put("P-ETH40G__40GUNI", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, true, null));
		CHILD_MODELS.put("P-ETH40G__40GUNI_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));

		CHILD_MODELS.put("P-OTU3__4X10G", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }));
		// Under the 4X10G profile the ODUTTP row is auto-parented with 4 trib ports, 16 max slots
		// and 4 slots each, and offers all TS sizes.
		CHILD_MODELS.put("P-OTU3__4X10G_ODUTTP", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 16, 4, false, 4, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU3}, false, false, null, false, null, false, false));
        CHILD_MODELS.put("P-OTU3__4X10G_ODUTTP_ODU3", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[] { ODU_RATE.ODU2, ODU_RATE.ODU3 }));
        CHILD_MODELS.put("P-OTU3__4X10G_ODUTTP_OUD2", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 16, 4, false, 4, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU3}, false, false, null, false, null, false, false));
		// The fifteenth argument is true, so these ODUCTP rows set fixedPayloads, alongside CTP
		// mode and auto parent support.
		CHILD_MODELS.put("P-OTU3__4X10G_ODUCTP", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 16, 4, false, 4, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, true, null, false, false));
		CHILD_MODELS.put("P-OTU3__4X10G_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 16, 4, false, 4, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, true, null, false, false));
		CHILD_MODELS.put("P-OTU3__4X10G_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 4, 16, 4, false, 4, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, true, null, false, false));
		CHILD_MODELS.put("P-OTU3__4X10G_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));
		
		// OTU3E2 ODUCTP rows use GMP over 32 slots; the ODU1, ODU2 and ODU2E variants below vary
		// numTimeSlots (2, 8, 8) and mapping type.
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 32, 32, 2, false, 2, true, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.AMP, 32, 32, 8, false, 8, true, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 8, false, 8, true, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E}, false, true, null, false, null, false, false));
		// Parent-level row used when no longer P-OTU3E2__ODU3E2 key matches.
		CHILD_MODELS.put("P-OTU3E2__ODU3E2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3E2}));
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU3E2}));
		CHILD_MODELS.put("P-OTU3E2__ODU3E2_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3E2}, false, false, TCM_TERMINATED_ONLY));
        
        // Shared by all the P-ODU3E2 rows below, so they hand out the same rates array.
        ODU_RATE[] OTU3E2_ODU3E2_Rates = {ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E};
        // The _PTSSIZE-ODU0 segment comes from the parent's tsSize, so these rows apply only when
        // that is set to ODU0. They enable time-slot assignment over 32 GMP slots.
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, null, OTU3E2_ODU3E2_Rates, false, true, null));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, null, OTU3E2_ODU3E2_Rates, false, true, null));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 32, 32, 2, true, TS_SIZE_ODU0, OTU3E2_ODU3E2_Rates, false, true, null));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 32, 32, 8, true, TS_SIZE_ODU0, OTU3E2_ODU3E2_Rates, false, true, null));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_ODUCTP_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 8, true, TS_SIZE_ODU0, OTU3E2_ODU3E2_Rates, false, true, null));
        // TCMTTP rows keyed by child rate keep maxTimeSlots at 0 but vary maxTribPorts: 32 for
        // ODU0, 16 for ODU1, 4 for ODU2 and ODU2E.
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 32, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 16, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMTTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMTTP_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 32, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_MODE_ALL));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 32, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_MODE_ALL));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 16, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_MODE_ALL));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_MODE_ALL));
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_TCMCTP_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, OTU3E2_ODU3E2_Rates, false, false, TCM_MODE_ALL));
        
        // numTimeSlots is -1 here. The ten-argument chain passes numTimeSlots as minNumTimeSlots
        // too, and the constructor's clamp keeps -1 because -1 >= -1, so both fields read -1.
        CHILD_MODELS.put("P-ODU3E2__ODU3E2_PTSSIZE-ODU0_ODUCTP_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, -1, true, TS_SIZE_ODU0, OTU3E2_ODU3E2_Rates, false, true, null));
		
		//**************************************
		// ODU1 Mapped in OTU2 Cads
		CHILD_MODELS.put("P-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}));
		// Eight-argument form: the trailing true is ctpModeEnabled, with conditioning off and
		// tcmModes null.
		CHILD_MODELS.put("P-ODU1_PTSSIZE-ODU0_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, true));
		CHILD_MODELS.put("P-ODU1_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU1_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_MODE_ALL));

		
		//**************************************
		// ODU2 Mapped in OTU3 Cads
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, TS_SIZE_ODU1, new ODU_RATE[] { ODU_RATE.ODU1 }));
		// The trailing _TS-ODU0 or _TS-ODU1 comes from the requested payload size. With ODU0 the
		// ODU1 child gets 8 max slots, 2 slots and time-slot assignment; with ODU1 it gets 0 max
		// slots, 1 slot and no assignment.
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU1_ODUCTP_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, TS_SIZE_ODU1, new ODU_RATE[] { ODU_RATE.ODU1 }));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU1_ODUCTP_ODU1_TS-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, TS_SIZE_ODU1, new ODU_RATE[] { ODU_RATE.ODU1 }));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU1_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU1_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_MODE_ALL));
		
		// With the parent TS size at ODU0, this ODU2 parent row uses GMP over 8 slots and allows
		// ODU0 and ODU1 children.
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL));
        // ODUFLEX rows carry numTimeSlots -1, which the seven- and ten-argument chains also copy
        // into minNumTimeSlots; this one adds ODUFLEX to the allowed rates.
        CHILD_MODELS.put("P-ODU2__4X10G_PTSSIZE-ODU0_ODUCTP_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, -1, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null));

        
        // The _10G rows repeat the _4X10G values for the same parent TS sizes, without the ODU1
        // TS-ODU0 variant.
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, TS_SIZE_ODU1, new ODU_RATE[] { ODU_RATE.ODU1 }));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU1_ODUCTP_ODU1_TS-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, TS_SIZE_ODU1, new ODU_RATE[] { ODU_RATE.ODU1 }));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU1_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU1_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_MODE_ALL));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL));
        CHILD_MODELS.put("P-ODU2__10G_PTSSIZE-ODU0_ODUCTP_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, -1, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null));

        
        // Shared rates array for the P-ODU3__40GNNI rows.
        ODU_RATE[] odu3_40GNNI_Rates = {ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E};
        CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, null, odu3_40GNNI_Rates, false, true, null));
        CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, null, odu3_40GNNI_Rates, false, true, null));
        // ODU1 under an ODU3 40GNNI parent with ODU0 slots: 16 trib ports, 32 max slots, 2 slots
        // each, AMP.
        CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 16, 32, 2, true, TS_SIZE_ODU0, odu3_40GNNI_Rates, false, true, null));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 32, 8, true, TS_SIZE_ODU0, odu3_40GNNI_Rates, false, true, null));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_ODUCTP_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, TS_SIZE_ODU0, odu3_40GNNI_Rates, false, true, null));
        CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 32, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 16, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMTTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMTTP_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 32, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 32, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 16, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_TCMCTP_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, odu3_40GNNI_Rates, false, false, TCM_MODE_ALL));
		
        // Like the other ODUFLEX rows, numTimeSlots -1 leads the constructor chain to store
        // minNumTimeSlots -1.
        CHILD_MODELS.put("P-ODU3__40GNNI_PTSSIZE-ODU0_ODUCTP_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, -1, true, TS_SIZE_ODU0, odu3_40GNNI_Rates, false, true, null));

        ODU_RATE[] odu3_40G10GUNI_Rates = {ODU_RATE.ODU2, ODU_RATE.ODU2E};
        // Seven-argument row: 4 trib ports, 32 max slots, 8 slots, all TS sizes, rate ODU2 only.
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 32, 8, false, TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2 }));
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1_ODUTTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 16, 4, false, TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2 }));
        // Eleven-argument form: the trailing true is fixedPayloads, with CTP mode on, conditioning
        // off and tcmModes null.
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 4, 16, 4, false, null, odu3_40G10GUNI_Rates, false, true, null, true));
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1_ODUCTP_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 4, 16, 4, false, null, odu3_40G10GUNI_Rates, false, true, null, true));
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, odu3_40G10GUNI_Rates, false, false, TCM_TERMINATED_ONLY));
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, null, odu3_40G10GUNI_Rates, false, false, TCM_MODE_ALL));
        // This ODUFLEX row spans 32 trib ports and 32 slots, unlike the 4-port rows above it, and
        // enables time-slot assignment.
        CHILD_MODELS.put("P-ODU3__4X10G_PTSSIZE-ODU1_ODUCTP_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 32, 32, -1, true, null, odu3_40G10GUNI_Rates, false, true, null));
		
        //EMOTR OTU3 MAPPER Support
		CHILD_MODELS.put("EMOTR_P-OTU3__4X10G_PTSSIZE-ODU1", new AddChildModel(MAPPING_TYPE.GMP, 1, 32, 8, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }));
		CHILD_MODELS.put("EMOTR_P-ODU3__4X10G_PTSSIZE-ODU1_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 4, 32, 8, false, null, new ODU_RATE[] { ODU_RATE.ODU2, ODU_RATE.ODU2E}));
		CHILD_MODELS.put("EMOTR_P-ODU3__4X10G_PTSSIZE-ODU1_ODUTTP_ODU2", new AddChildModel(MAPPING_TYPE.GMP, 4, 16, 4, false, null, new ODU_RATE[] { ODU_RATE.ODU2, ODU_RATE.ODU2E}));

        
		//**************************************
		
		CHILD_MODELS.put("P-OC3", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-STM1", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OC12", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-STM4", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OC48", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-STM16", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OC192", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-WAN", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ETH1G", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-ETH10G", new AddChildModel(MAPPING_TYPE.AMP, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));

		//**************************************
		//LLOTR Client mode
		CHILD_MODELS.put("P-OTM0", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}));
		CHILD_MODELS.put("P-OTM0_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM0_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		// On the client port the TCMCTP row offers MONITOR only, while the TTP row above offers
		// TERMINATED only.
		CHILD_MODELS.put("P-OTM0_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_MONITOR_ONLY));
		//LLOTR Mapper Mode
		CHILD_MODELS.put("P-OTM0_MAPPER_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU0}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM1", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}));
		CHILD_MODELS.put("P-OTM1_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM1_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_MONITOR_ONLY));
		CHILD_MODELS.put("P-OTM1_MAPPER_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM2", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}));
		// The LINE segment comes from the parent port; its CTP row offers MONITOR only, while the
		// CLIENT CTP row for OTM2 below offers both modes.
		CHILD_MODELS.put("P-OTM2_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM2_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_MONITOR_ONLY));
		CHILD_MODELS.put("P-OTM2_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM2_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-OTM2_MAPPER_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM2_BACKPLANE_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM3", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}));
		CHILD_MODELS.put("P-OTM3_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM3_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-OTM3_MAPPER_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM3_BACKPLANE_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU3}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM4", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU4}));
		CHILD_MODELS.put("P-OTM4_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_MODE_ALL));
		CHILD_MODELS.put("P-OTM4_MAPPER_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTM4_BACKPLANE_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_TERMINATED_ONLY));
		// OTMFLEX rows carry ODUFLEX as their rate and, unlike the fixed-rate ODUFLEX rows above,
		// keep numTimeSlots at 1.
		CHILD_MODELS.put("P-OTMFLEX", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODUFLEX}));
		CHILD_MODELS.put("P-OTMFLEX_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODUFLEX}, false, false, TCM_TERMINATED_ONLY));
		CHILD_MODELS.put("P-OTMFLEX_MAPPER_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1,  0, 1, false, null, new ODU_RATE[]{ODU_RATE.ODUFLEX}, false, false, TCM_TERMINATED_ONLY));


		//SCOTNODE Circuits
		// ODTU MAPPER MODE ODUTTP 
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[] {ODU_RATE.ODU4, ODU_RATE.ODU2}, false, false, null, false,  CLIENT_TYPE_OTN_ETH));
		// Reached with clientType OTN and oduRate ODU4; TS sizes narrow to ODU0.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-OTN_ODU4", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] {ODU_RATE.ODU4, ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		// Auto-parented ODU2 child over 80 GMP slots taking 8, with time-slot assignment and
		// manual-only assignment both set.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU4, ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU1", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, TS_SIZE_ALL, new ODU_RATE[] {ODU_RATE.ODU2, ODU_RATE.ODU4}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU3", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		// ODUFLEX here is flexible: numTimeSlots 80 with minNumTimeSlots 1. The clamp keeps 1
		// because 1 >= 80 is false.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		// Shared by the ODUCTP rows of both mated-equipment variants.
		ODU_RATE[] odu4_Rates = {ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4};
		
		// ODUCTP children on an OTU4 parent are auto-parented with 80 GMP slots; the variants
		// below set 1, 2, 8, 8 and 31 slots for ODU0, ODU1, ODU2, ODU2E and ODU3.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP_ODU0",  new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 2, false, 2, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP_ODU3", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		// An ODU4 child fills the parent, so this row has one port and one slot with AMP.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUCTP_ODU4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, odu4_Rates, false, true, null, false, null));
		// The _PCLIENTTYPE-OTN segment comes from the parent's client type and sits before
		// _PTSSIZE-, matching the order getModel adds them.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 80, 80, 8, true, true, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU1", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		// An ODU1 child of an ODU2 parent with ODU1 slots: 4 trib ports, 4 max slots, 1 slot,
		// without assignment.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 4, 1, false, false, TS_SIZE_ODU1, new ODU_RATE[]{ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_ODUCTP_ODU1_TS-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 4, 1, false, false, TS_SIZE_ODU1, new ODU_RATE[]{ODU_RATE.ODU1}, false, true, null, false, null));
		
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));

		// With ODU0 slots the ODU2 parent has 8 ports and 8 slots; the ODU1 variant below halves
		// ports to 4 and takes 2 slots.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU0_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null));
		
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_MODE_ALL, false, null));
		
		ODU_RATE[] odu3_Rates = new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3};
		// Rows with the parent client-type and TS-size segments enable time-slot assignment and
		// manual-only assignment over 80 GMP slots.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU3", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, false, TCM_MODE_ALL, false, null));
		
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODU2", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODU3", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		// Seventeen-argument form: isFlexible true with minNumTimeSlots 1 and numTimeSlots 80, so
		// the stored minimum stays 1.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH,  false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCLD_P-OTU4_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		
		//SCOTNODE 100G OTU4 PECs circuits
		// ODTU MAPPER MODE ODUTTP 
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[] {ODU_RATE.ODU4}, false, false, null, false,  CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-OTN_ODU4", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] {ODU_RATE.ODU4}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		// ETH client-type ODU4 rows use a single GMP port and slot.
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU4", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODU3", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH, false, false));
		
		//eODU4P OTUCP Mode
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 2, false, 2, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP_ODU3", new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, TS_SIZE_ODU0, odu4_Rates, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUCTP_ODU4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, odu4_Rates, false, true, null, false, null));

		// ETHx SCOTNODE Circuits
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX}, false, false, null, false, CLIENT_TYPE_OTN_ETH));

		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-OTU4_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ETH100G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU4}, false, false, TCM_TERMINATED_ONLY, false, null));

		// PEC Mode ODU-TTP 
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH}));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU3", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0, odu3_Rates, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3}, false, false, TCM_MODE_ALL, false, null));
		
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODU2", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH}));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODU2E", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH}));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODU3", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH}));
		CHILD_MODELS.put("PKTOTNXCIF_MATEEQPT-100GOCI_P-ODU4_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[]{ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH},  false, false));
		
		// ODTU MUX/Mpper MODE ODUCTP 
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, true, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.GMP, 4, 8, 2, false, 2, true, true, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2}, false, true, null, false, null, false, false));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}));
		// _PECTYPE- is the last part getModel adds, so when no PECTYPE row matches it is the first
		// part dropped.
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_PECTYPE-OTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.OTN}));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_PECTYPE-PKTOTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));

		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_ODU2_TS-ODU1_PECTYPE-OTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.OTN}));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_ODU2_TS-ODU1_PECTYPE-PKTOTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU1_PECTYPE-OTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.OTN}));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU1_PECTYPE-PKTOTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));

		// Parent client-type and TS-size rows for PKTOTN ODU2 parents carry the same values as
		// their 100GOCLD counterparts.
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 4, 1, false, false, TS_SIZE_ODU1, new ODU_RATE[]{ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_ODUCTP_ODU1_TS-ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 4, 1, false, false, TS_SIZE_ODU1, new ODU_RATE[]{ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU1_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU1}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_ODU2_TS-ODU0_PECTYPE-OTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, new CLIENT_TYPE[]{CLIENT_TYPE.OTN}));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_ODU2_TS-ODU0_PECTYPE-PKTOTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU0_PECTYPE-OTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, new CLIENT_TYPE[]{CLIENT_TYPE.OTN}));
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_CLIENTTYPE-OTN_ODU2_TS-ODU0_PECTYPE-PKTOTN", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_ODUCTP_ODU0_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTN_P-ODU2_PCLIENTTYPE-OTN_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU0, ODU_RATE.ODU1}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_MODE_ALL, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ALL, new ODU_RATE[]{ODU_RATE.ODU2E}));
		CHILD_MODELS.put("PKTOTN_P-OTU2E_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[]{ODU_RATE.ODU2E}, false, true, null, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2E_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-OTU2E_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, TCM_MODE_ALL, false, null));

		//ETHx SCOTNODE Circuits
		CHILD_MODELS.put("PKTOTN_P-OTU2_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, null, false, CLIENT_TYPE_OTN_ETH));
		CHILD_MODELS.put("PKTOTN_P-OTU2E_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH}));
		CHILD_MODELS.put("PKTOTN_P-OTU2E_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, null, false, new CLIENT_TYPE[] {CLIENT_TYPE.ETH}));
		CHILD_MODELS.put("PKTOTN_P-OC192_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-STM64_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY, false, null));
		CHILD_MODELS.put("PKTOTN_P-WAN_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2}, false, false, TCM_TERMINATED_ONLY, false, null));
		// The ETH10G TCMCTP row allows ODU2E where the other client rates in this group allow
		// ODU2.
		CHILD_MODELS.put("PKTOTN_P-ETH10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ODU2E}, false, false, TCM_TERMINATED_ONLY, false, null));

	}

	// ---------------------------------------
	
	public static AddChildModel getModel(ParentData parentInfo, AddChildModel.FACILITY_TYPE facilityType, AddChildModel.ODU_RATE oduRate, AddChildModel.TSSIZE payloadType, AddChildModel.CLIENT_TYPE clientType) {
        // Parts are collected in the same order that table keys are written; reordering these
        // steps would change every composed key.
        List<String> keyList =  new ArrayList<String>();
		// Each prefix part ends in "_" so the next part joins cleanly, giving keys like
		// PKTOTN_P-OTU2.
		if (parentInfo.eqpStr != null)
			keyList.add(parentInfo.eqpStr + "_");
		if (parentInfo.matedEquipment != null)
			keyList.add("MATEEQPT-" + parentInfo.matedEquipment + "_");
		// Always added, so the shortest key tried is at least this part or the prefix parts before
		// it; a null rate gives the text P-null.
		keyList.add("P-" + parentInfo.parentRate);
		if (parentInfo.parentClientType != null)
			keyList.add("_PCLIENTTYPE-" + parentInfo.parentClientType);
		// The port text follows its own "_", so a LINE port produces P-OTM2_LINE.
		if (parentInfo.parentPort != null)
			keyList.add("_" + parentInfo.parentPort);
		// With profile text _4X10G the result is P-ODU2__4X10G; the table relies on this double
		// underscore.
		if (parentInfo.equipmentProfile != null)
			keyList.add("_" + parentInfo.equipmentProfile);
		if (parentInfo.tsSize != null)
			keyList.add("_PTSSIZE-" + parentInfo.tsSize);
		// Facility, client type, ODU rate and payload size follow the parent parts, so they are
		// the ones dropped first during fallback.
		if (facilityType != null)
			keyList.add("_" + facilityType.name());
		if (clientType != null)
			keyList.add("_CLIENTTYPE-" + clientType);
		if (oduRate != null)
			keyList.add("_" + oduRate.name());
		if (payloadType != null)
			keyList.add("_TS-" + payloadType.name());
		// Added last, so it is removed before any other part when the full key misses.
		if (parentInfo.pecType != null)
			keyList.add("_PECTYPE-" + parentInfo.pecType);
		// try the longest key first, then drop trailing parts until a model matches
		for (int i = keyList.size(); i > 0; i--) {
			// Example with rate ODU2, profile _4X10G, tsSize ODU1, facility ODUCTP, oduRate ODU1:
			// P-ODU2__4X10G_PTSSIZE-ODU1_ODUCTP_ODU1 misses, then ..._ODUCTP misses, then
			// P-ODU2__4X10G_PTSSIZE-ODU1 matches and its row is returned.
			List<String> currentList = keyList.subList(0, i);
			StringBuilder key = new StringBuilder();
			for (String akey : currentList) {
				key.append(akey);
			}
			// A fallback match may be a row registered for a less specific request, such as a
			// parent-level row returned for a TCM facility.
			if (CHILD_MODELS.containsKey(key.toString()))
				return CHILD_MODELS.get(key.toString());
		}
		// The message shows the part list, for example [P-OTU1, _TCMTTP]; lookups with a prefix no
		// key starts with also end here.
		throw new RuntimeException("Model not found:" + keyList);
	}

	/**
	 * Passes a null client type, so keys containing _CLIENTTYPE- are reached only by the
	 * five-argument overload.
	 */
	public static AddChildModel getModel(ParentData parentinfo, AddChildModel.FACILITY_TYPE facilityType, AddChildModel.ODU_RATE oduRate, AddChildModel.TSSIZE payloadType) {
		return getModel(parentinfo, facilityType, oduRate, payloadType, null);
	}
	
	/**
	 * Reports whether a lookup succeeds, using the same fallback as getModel.
	 */
	public static boolean hasModel(ParentData parentinfo, AddChildModel.FACILITY_TYPE facilityType, AddChildModel.ODU_RATE oduRate, AddChildModel.TSSIZE payloadType) {
		try {
			// getModel either returns a stored value or throws, so this is true unless a null
			// value was put in the map.
			return getModel(parentinfo, facilityType, oduRate, payloadType) != null;
		} catch (RuntimeException e) {
			// Any RuntimeException from the lookup gives false, including one raised by a null
			// parentinfo, not only the model-not-found case.
			return false;
		}
	}

	// --------------------------------------------------
	public final MAPPING_TYPE mappingType;
	/**
	 * Ranges from 1 to 80 in the table; single-child parents use 1.
	 */
	public final int maxTribPorts;
	/**
	 * 0 in TCM rows and in rows whose child fills the parent; 8, 16, 32 or 80 where time slots are
	 * divided.
	 */
	public final int maxTimeSlots;
	/**
	 * Slots a child takes, such as 2 for ODU1 or 31 for ODU3 on an 80-slot parent; -1 in some
	 * ODUFLEX rows.
	 */
	public final int numTimeSlots;
	public final boolean tsAssignmentEnabled;
	/**
	 * Null in rows that offer no TS size choice.
	 */
	public final TSSIZE[] tsSizes;
	
	/**
	 * Allowed child rates; several rows share one array instance.
	 */
	public final ODU_RATE[] oduRates;
	

	public final boolean conditioningTypeEnabled;
	public final boolean ctpModeEnabled;
	/**
	 * Null except in rows built with one of the TCM arrays.
	 */
	public final TCM_MODE[] tcmModes;
	/**
	 * True in the P-ODU3__4X10G ODUCTP ODU2/ODU2E rows and the auto-parented P-OTU3__4X10G ODUCTP
	 * rows.
	 */
	public final boolean fixedPayloads;
	/**
	 * Null except in rows built with a client-type array.
	 */
	public final CLIENT_TYPE[] clientTypes;
	
	public final boolean isOnlyMannualAssignSupported;	
	public final boolean isFlexible ; 	//Signals Flexiblity in the Circuit provisoining. 
	/**
	 * Never greater than numTimeSlots, because the constructor clamps it.
	 */
	public final int minNumTimeSlots  ;
	public final boolean isBitRate ; //true for BitRate. For PayloadRate value is false.
	/**
	 * Always false in rows built by the shorter constructors, which pass false.
	 */
	public final boolean isTolerance; 
	// property for OTN parent circuts
	public final boolean isAutoParentSupport;
	//------------------------------------------------
	protected AddChildModel(boolean isAutoParentSupport, MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots,
	         int numTimeSlots, boolean isFlexible, int minNumTimeSlots, boolean tsAssignEnabled, boolean isOnlyMannualAssignSupported,
	         TSSIZE[] tsSizes, ODU_RATE[] oduRates, boolean conditioningTypeEnabled, boolean ctpModeEnabled, 
	         TCM_MODE[] tcmModes, boolean fixedPayloads, CLIENT_TYPE[] clientTypes,  
	         boolean isBitRate, boolean isTolerance)
	{
		// All constructor chains end here; each argument is stored as given, and arrays are kept
		// by reference, not copied.
		this.mappingType = mappingType;
		this.maxTribPorts = maxTribPorts;
		this.maxTimeSlots = maxTimeSlots;
		this.numTimeSlots = numTimeSlots;
		this.isFlexible = isFlexible;
		// Keeps the smaller of the two values: minNumTimeSlots 1 with numTimeSlots 80 stores 1,
		// while 31 with 31 stores 31; with a larger minimum, numTimeSlots is used.
		this.minNumTimeSlots  =  minNumTimeSlots>=numTimeSlots? numTimeSlots : minNumTimeSlots;   // min time slots never exceed numTimeSlots
		this.tsAssignmentEnabled = tsAssignEnabled;
		this.isOnlyMannualAssignSupported = isOnlyMannualAssignSupported;
		this.tsSizes = tsSizes;
		this.oduRates = oduRates;
		this.conditioningTypeEnabled = conditioningTypeEnabled;
		this.ctpModeEnabled = ctpModeEnabled;
		this.tcmModes = tcmModes;
		this.fixedPayloads = fixedPayloads;
		this.clientTypes = clientTypes;
		this.isBitRate = isBitRate;
		this.isTolerance =isTolerance;
		// isAutoParentSupport is true only when this constructor's first argument is true; the
		// shorter forms always pass false.
		this.isAutoParentSupport = isAutoParentSupport;
		
	}

	
	protected AddChildModel(MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots,
	         int numTimeSlots, boolean isFlexible, int minNumTimeSlots, boolean tsAssignEnabled, boolean isOnlyMannualAssignSupported,
	         TSSIZE[] tsSizes, ODU_RATE[] oduRates, boolean conditioningTypeEnabled, boolean ctpModeEnabled, 
	         TCM_MODE[] tcmModes, boolean fixedPayloads, CLIENT_TYPE[] clientTypes,  boolean isBitRate, boolean isTolerance) {
		  // Prepends false for isAutoParentSupport and passes everything else unchanged.
		  this (false, mappingType, maxTribPorts, maxTimeSlots, numTimeSlots, isFlexible, minNumTimeSlots, tsAssignEnabled, isOnlyMannualAssignSupported, tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled, tcmModes, fixedPayloads, clientTypes, isBitRate, isTolerance);
		
	}
		
	protected AddChildModel(MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots,
	         int numTimeSlots, boolean tsAssignEnabled, boolean isOnlyMannualAssignSupported,
	         TSSIZE[] tsSizes, ODU_RATE[] oduRates, boolean conditioningTypeEnabled, boolean ctpModeEnabled, 
	         TCM_MODE[] tcmModes, boolean fixedPayloads, CLIENT_TYPE[] clientTypes) {
		  // Fixes isFlexible false, sets the minimum equal to numTimeSlots, and turns off bit rate
		  // and tolerance.
		  this (mappingType, maxTribPorts, maxTimeSlots, numTimeSlots, false, numTimeSlots, tsAssignEnabled, isOnlyMannualAssignSupported, tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled, tcmModes, fixedPayloads, clientTypes, false, false);
	 }
	 
	  
	protected AddChildModel(MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots,
	                        int numTimeSlots, boolean tsAssignEnabled, TSSIZE[] tsSizes, ODU_RATE[] oduRates) {
		// Turns conditioning and CTP mode off and leaves tcmModes null.
		this(mappingType, maxTribPorts, maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, false, false, null);
	}
	
	
	protected AddChildModel(MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots, 
	                        int numTimeSlots, boolean tsAssignEnabled, TSSIZE[] tsSizes, ODU_RATE[] oduRates, boolean ctpModeEnabled) {
		// Only CTP mode can be set here; conditioning stays off and tcmModes null.
		this(mappingType, maxTribPorts, maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, false, ctpModeEnabled, null);
	}
	
	private AddChildModel(MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots, 
	                        int numTimeSlots, boolean tsAssignEnabled, TSSIZE[] tsSizes, ODU_RATE[] oduRates, 
	                        boolean conditioningTypeEnabled, boolean ctpModeEnabled, TCM_MODE[] tcmModes) {
		// Adds fixedPayloads false and forwards to the eleven-argument form.
		this(mappingType, maxTribPorts, maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled, tcmModes, false);
	}
	
	protected AddChildModel(MAPPING_TYPE mappingType, int maxTribPorts, int maxTimeSlots, 
	                        int numTimeSlots, boolean tsAssignEnabled, TSSIZE[] tsSizes, ODU_RATE[] oduRates, 
	                        boolean conditioningTypeEnabled, boolean ctpModeEnabled, TCM_MODE[] tcmModes, boolean fixedPayloads) {
		// Adds manual-only assignment false and null clientTypes before reaching the
		// thirteen-argument form.
		this(mappingType, maxTribPorts, maxTimeSlots, 
			 numTimeSlots, tsAssignEnabled, false, tsSizes, oduRates, 
			 conditioningTypeEnabled, ctpModeEnabled, tcmModes, fixedPayloads, null);
	}		
	

	public ODU_RATE[] getOduRates() {
		// Returns the stored array itself, so changes to it also reach other models that share the
		// same array.
		return oduRates;
	}


	@Override
	public String toString() {
		// Prints mapping, port, slot, size, rate, conditioning, CTP, TCM and fixed-payload
		// settings; flexibility, minimum slots, manual-only, client types, bit rate, tolerance and
		// auto-parent support are left out.
		return "AddChildModel [mappingType=" + mappingType + ", maxTribPorts=" + maxTribPorts + ", maxTimeSlots="
		       + maxTimeSlots + ", numTimeSlots=" + numTimeSlots + ", tsAssignmentEnabled=" + tsAssignmentEnabled
		       + ", tsSizes=" + Arrays.toString(tsSizes) + ", oduRates=" + Arrays.toString(oduRates)
		       + ", conditioningTypeEnabled=" + conditioningTypeEnabled + ", ctpModeEnabled=" + ctpModeEnabled
		       + ", tcmModes=" + Arrays.toString(tcmModes) + ", fixedPayloads=" + fixedPayloads + "]";
	}


	
}
