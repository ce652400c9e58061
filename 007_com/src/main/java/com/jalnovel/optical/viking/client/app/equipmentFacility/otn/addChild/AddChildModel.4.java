package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;
import java.util.Map;

public class AddChildModel {

	/**
	 * The label comes from the equipment.FLEXTYPE resource bundle and is looked up once, when the
	 * class loads.
	 */
	public static final Constant ETH = new Constant("ETH", new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("ETH"));
	
	public enum MAPPING_TYPE {
		AMP, GMP, BMP,IMP,NONE
	}

	public enum CLIENT_TYPE {
		ETH, OTN
	}
	/**
	 * One shared array is passed to every TCM entry below, so writing into it would change all of
	 * those models at once.
	 */
	protected static final TCM_MODE[] TCM_TERMINATED_ONLY = new TCM_MODE[] {
			TCM_MODE.TERMINATED
	};


	/**
	 * Builds a new HashMap on every call, so callers each get their own map and may change it
	 * without affecting other callers. Keys are the exact lookup strings, so a key with a
	 * different spelling or case is simply absent and get returns null.
	 */
	private static Map<String, AddChildModel> getChildModelForPTSXCCard() {
		Map<String, AddChildModel> _pathFacModelOnOCRate = new HashMap<String, AddChildModel>();

		// The TYPE2 PTP entries use the longer constructor overload and pass empty String and
		// Constant arrays rather than null.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-PTP_OTUTTP",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, 
						false, false, null,
						new ODU_RATE[] {ODU_RATE.OTU2, ODU_RATE.OTU2e, ODU_RATE.OTU3, ODU_RATE.OTU4},false,
						false, null, false,null,new String[]{},new Constant[] {}));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-PTP_ETTP",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, 
						false, false, null,
						new ODU_RATE[] {ODU_RATE.ETH10G, ODU_RATE.ETH40G, ODU_RATE.ETH100G},false ,
						false, null, false,null,new String[]{},new Constant[] {}));
		// The OTU-to-ODU entries each allow exactly one ODU rate and list ETH as the only client
		// type.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2_ODUTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2}, false,false,
						null, false, new CLIENT_TYPE[]{ CLIENT_TYPE.ETH}));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2E_ODUTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2E}, false,false,
						null, false, new CLIENT_TYPE[]{CLIENT_TYPE.ETH}));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU3_ODUTTP",
				new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU3}, false,false,
						null, false, new CLIENT_TYPE[]{CLIENT_TYPE.ETH}));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU4_ODUTTP",
				new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU4}, false,false,
						null, false, new CLIENT_TYPE[]{CLIENT_TYPE.ETH}));
		// The WAN and ETTP entries pass null for the rate, TCM and client-type arrays. Code
		// reading these models must handle null here, not just empty arrays.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2_PTSSIZE-ODU0_WAN",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2_WAN",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		// The TCM entries allow only TERMINATED and pass null client types. Their mapping type is
		// always AMP, even for OTU3 and OTU4, whose ODUTTP entries use GMP.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2E_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2E}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU4_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU4}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU3_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU3}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		// Same key as the entry above; HashMap.put replaces the earlier value, so this instance is
		// the one kept in the map.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU3_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU3}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU4_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU4_PTSSIZE-ODU0_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU3_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU3_PTSSIZE-ODU0_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2E_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2E_PTSSIZE-ODU0_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-WAN_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		return _pathFacModelOnOCRate;
	}
}
