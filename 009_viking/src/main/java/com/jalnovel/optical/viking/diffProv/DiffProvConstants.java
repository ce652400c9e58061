/*
 * Shared vocabulary for the differential provisioning views: property keys that name each
 * modulation class bias in a record, a display label for each key, the order of the summary table
 * columns, and a resource bundle for user text. Classes use these names unqualified by
 * implementing the interface, as the detail table model does. Only the key strings are compared
 * against property keys; the labels are only what the table shows. The pairing of key to label
 * lives in the detail model's getValue, not here, so a new bias class needs a key, a label, an
 * entry in the column array and matching branches in that model.
 */
package com.jalnovel.optical.viking.diffProv;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.util.CommonUtils;

public interface DiffProvConstants {

	public static final String RTRV_DOC_CLASS = "RTRV-DOC-CLASS";
	public static final String ED_DOC_CLASS = "ED-DOC-CLASS";

	public static final String AID_ALL = "ALL";
	/**
	 * Key of the access identifier entry; the detail model adds it as its first row and also
	 * copies its value into its aid field.
	 */
	public static final String AID_KEY = "AID";
	
	/**
	 * Property keys for each bias class. A record may carry any subset of them, and a key the
	 * detail model does not test for never becomes a row.
	 */
	public static final String MODCLASSBIAS2G5 = "MODCLASSBIAS2G5";
	public static final String MODCLASSBIAS10G = "MODCLASSBIAS10G";
	public static final String MODCLASSBIAS10GNGM = "MODCLASSBIAS10GNGM";
	public static final String MODCLASSBIAS40G = "MODCLASSBIAS40G";
	public static final String MODCLASSBIAS100G = "MODCLASSBIAS100G";
	public static final String MODCLASSBIAS100GWL3 = "MODCLASSBIAS100GWL3";
	public static final String MODCLASSBIAS100GWL3BPSK = "MODCLASSBIAS100GWL3BPSK";
	public static final String MODCLASSBIAS100GWL34ASK = "MODCLASSBIAS100GWL34ASK";
	public static final String MODCLASSBIAS100GWL38QAM = "MODCLASSBIAS100GWL38QAM";
	public static final String MODCLASSBIAS100GWL316QAM = "MODCLASSBIAS100GWL316QAM";
	public static final String MODCLASSBIAS40GULH = "MODCLASSBIAS40GULH";
	
	/**
	 * In this group the constant names contain WLAI but the string values do not, so key
	 * comparisons must use the constant itself or its exact value, not a string rebuilt from the
	 * name.
	 */
	public static final String MODCLASSBIASWLAI35GBAUD100G = "MODCLASSBIAS35GBAUD_100G";
	public static final String MODCLASSBIASWLAI35GBAUD150G = "MODCLASSBIAS35GBAUD_150G";
	public static final String MODCLASSBIASWLAI35GBAUD200G = "MODCLASSBIAS35GBAUD_200G";
	public static final String MODCLASSBIASWLAI35GBAUD250G = "MODCLASSBIAS35GBAUD_250G";
	public static final String MODCLASSBIASWLAI56GBAUD100G = "MODCLASSBIAS56GBAUD_100G";
	public static final String MODCLASSBIASWLAI56GBAUD150G = "MODCLASSBIAS56GBAUD_150G";
	public static final String MODCLASSBIASWLAI56GBAUD200G = "MODCLASSBIAS56GBAUD_200G";
	public static final String MODCLASSBIASWLAI56GBAUD250G = "MODCLASSBIAS56GBAUD_250G";
	public static final String MODCLASSBIASWLAI56GBAUD300G = "MODCLASSBIAS56GBAUD_300G";
	public static final String MODCLASSBIASWLAI56GBAUD350G = "MODCLASSBIAS56GBAUD_350G";
	public static final String MODCLASSBIASWLAI56GBAUD400G = "MODCLASSBIAS56GBAUD_400G";
	
	public static final String MODCLASSBIASCUSTOM1 = "MODCLASSBIASCUSTOM1";
	public static final String MODCLASSBIASCUSTOM2 = "MODCLASSBIASCUSTOM2";	
	public static final String MODCLASSBIASCUSTOM3 = "MODCLASSBIASCUSTOM3";
	public static final String MODCLASSBIASCUSTOM4 = "MODCLASSBIASCUSTOM4";
	public static final String MODCLASSBIASCUSTOM5 = "MODCLASSBIASCUSTOM5";
	public static final String MODCLASSBIASCUSTOM6 = "MODCLASSBIASCUSTOM6";
	/**
	 * The 28 Gbaud key is declared before the two 32 Gbaud keys here, but the column array and the
	 * detail model both order them as 32 Gbaud 200G, 32 Gbaud 100G, then 28 Gbaud 100G.
	 */
	public static final String MODCLASSBIASCFP2DCO28GBAUD100G = "MODCLASSBIASCFP2DCO28GBAUD_100G";
	public static final String MODCLASSBIASCFP2DCO32GBAUD100G = "MODCLASSBIASCFP2DCO32GBAUD_100G";
	public static final String MODCLASSBIASCFP2DCO32GBAUD200G = "MODCLASSBIASCFP2DCO32GBAUD_200G";
	public static final String MODCLASSBIASWL5EGENERAL = "MODCLASSBIASWL5E_GENERAL";
	
	/**
	 * Display labels shown in place of the keys above. Their declaration order has no effect,
	 * because the detail model finds a label by explicit comparison with a key, not by position.
	 */
	public static final String CUSTOM_6_CLASS_BIAS = "Custom 6 Class Bias";
	public static final String CUSTOM_5_CLASS_BIAS = "Custom 5 Class Bias";
	public static final String CUSTOM_4_CLASS_BIAS = "Custom 4 Class Bias";
	public static final String CUSTOM_3_CLASS_BIAS = "Custom 3 Class Bias";
	public static final String CUSTOM_2_CLASS_BIAS = "Custom 2 Class Bias";
	public static final String CUSTOM_1_CLASS_BIAS = "Custom 1 Class Bias";
	
	public static final String _40G_ULH_CLASS_BIAS = "40G ULH Class Bias";
	public static final String _100G_WL3_16_QAM_CLASS_BIAS = "100G WL3 16 QAM Class Bias";
	public static final String _100G_WL3_8_QAM_CLASS_BIAS = "100G WL3 8 QAM Class Bias";
	public static final String _100G_WL3_4_ASK_CLASS_BIAS = "100G WL3 4 ASK Class Bias";
	public static final String _100G_WL3_BPSK_CLASS_BIAS = "100G WL3 BPSK Class Bias";
	public static final String _100G_WL3_CLASS_BIAS = "100G WL3 Class Bias";
	public static final String _100G_CLASS_BIAS = "100G Class Bias";
	public static final String _40G_CLASS_BIAS = "40G Class Bias";
	public static final String _10G_NGM_CLASS_BIAS = "10G NGM Class Bias";
	public static final String _10G_CLASS_BIAS = "10G Class Bias";
	public static final String _2_5G_CLASS_BIAS = "2.5G Class Bias";
	
	public static final String _200G_WLAI_35GB_AUD_CLASS_BIAS = "200G WLAi 35GBAUD Class Bias";
	public static final String _150G_WLAI_35GB_AUD_CLASS_BIAS = "150G WLAi 35GBAUD Class Bias";
	public static final String _100G_WLAI_35GB_AUD_CLASS_BIAS = "100G WLAi 35GBAUD Class Bias";
	public static final String _250G_WLAI_35GB_AUD_CLASS_BIAS = "250G WLAi 35GBAUD Class Bias";
	
	public static final String _100G_WLAI_56GB_AUD_CLASS_BIAS = "100G WLAi 56GBAUD Class Bias";
	public static final String _150G_WLAI_56GB_AUD_CLASS_BIAS = "150G WLAi 56GBAUD Class Bias";
	public static final String _200G_WLAI_56GB_AUD_CLASS_BIAS = "200G WLAi 56GBAUD Class Bias";
	public static final String _250G_WLAI_56GB_AUD_CLASS_BIAS = "250G WLAi 56GBAUD Class Bias";
	public static final String _300G_WLAI_56GB_AUD_CLASS_BIAS = "300G WLAi 56GBAUD Class Bias";
	public static final String _350G_WLAI_56GB_AUD_CLASS_BIAS = "350G WLAi 56GBAUD Class Bias";
	public static final String _400G_WLAI_56GB_AUD_CLASS_BIAS = "400G WLAi 56GBAUD Class Bias";
	
	public static final String _200G_CFP2_32GB_AUD_CLASS_BIAS = "200G CFP2 DCO 32GBAUD Class Bias";
	public static final String _100G_CFP2_32GB_AUD_CLASS_BIAS = "100G CFP2 DCO 32GBAUD Class Bias";
	public static final String _100G_CFP2_28GB_AUD_CLASS_BIAS = "100G CFP2 DCO 28GBAUD Class Bias";
	
	public static final String _GENERAL_WL5E_CLASS_BIAS = "General WL5e Class Bias";
	
	public static final String COLON = ":";
	public static final String OTS = "OTS";
	public static final String DOC = "DOC";
	
	/**
	 * Column order for the summary table: AID first, then the 32 bias keys, 33 entries in all. The
	 * bias keys appear in the same order in which the detail model's setModelData adds rows, so
	 * both views list the classes alike.
	 */
	public static final String[] summaryTableColumnns = { AID_KEY, 
		MODCLASSBIAS2G5, MODCLASSBIAS10G, MODCLASSBIAS10GNGM, MODCLASSBIAS40G, 
		MODCLASSBIAS100G, MODCLASSBIAS100GWL3, MODCLASSBIAS100GWL3BPSK, MODCLASSBIAS100GWL34ASK, 
		MODCLASSBIAS100GWL38QAM, MODCLASSBIAS100GWL316QAM, MODCLASSBIAS40GULH, 
		MODCLASSBIASWLAI35GBAUD100G, MODCLASSBIASWLAI35GBAUD150G, MODCLASSBIASWLAI35GBAUD200G, MODCLASSBIASWLAI35GBAUD250G,
		MODCLASSBIASWLAI56GBAUD100G, MODCLASSBIASWLAI56GBAUD150G, MODCLASSBIASWLAI56GBAUD200G, MODCLASSBIASWLAI56GBAUD250G,
		MODCLASSBIASWLAI56GBAUD300G, MODCLASSBIASWLAI56GBAUD350G, MODCLASSBIASWLAI56GBAUD400G,
		MODCLASSBIASCFP2DCO32GBAUD200G, MODCLASSBIASCFP2DCO32GBAUD100G, MODCLASSBIASCFP2DCO28GBAUD100G, MODCLASSBIASWL5EGENERAL,
		MODCLASSBIASCUSTOM1, MODCLASSBIASCUSTOM2, MODCLASSBIASCUSTOM3,
		MODCLASSBIASCUSTOM4, MODCLASSBIASCUSTOM5, MODCLASSBIASCUSTOM6
		};
	
	
	/**
	 * Aliases for the first two entries of the column array; they must be kept in step if the head
	 * of that array is reordered.
	 */
	public static final String DIFF_PROV_SUMMARY_TABLE_COLUMN_0 = AID_KEY;
	public static final String DIFF_PROV_SUMMARY_TABLE_COLUMN_1 = MODCLASSBIAS2G5;

	public static final String DIFF_PROV_PROPERTIES_DIR = "diffProv";

	/**
	 * Fields of an interface are implicitly static and final, so this bundle is created once, when
	 * the interface is initialized, from the name diffProv.general. The detail model reads its two
	 * column titles and its bad column message from it.
	 */
	static ResourceAdapter diffProvProps = CommonUtils
			.createPropertiesResource("diffProv.general");
	
}
