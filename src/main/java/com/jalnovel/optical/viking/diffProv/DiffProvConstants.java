/*
 * Names the string keys, display labels and table layout used for differential provisioning, all
 * held as constants in one interface that classes can implement or reference. Modulation class
 * bias keys come in families (legacy rates, WLAi 35 and 56 GBaud, CFP2 DCO, WL5, custom). A
 * parallel set of readable labels sits beside them. A column array fixes the summary table order.
 * One properties resource is loaded once, when the interface is first initialized.
 */
package com.jalnovel.optical.viking.diffProv;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.util.CommonUtils;

public interface DiffProvConstants
{
    /**
     * Retrieve and edit forms of the DOC class name, kept as two separate strings that differ only
     * in their RTRV and ED prefixes.
     */
    public static final String RTRV_DOC_CLASS = "RTRV-DOC-CLASS";
    public static final String ED_DOC_CLASS = "ED-DOC-CLASS";
    /**
     * AID_ALL is a value ("ALL"), while AID_KEY is the field name "AID" that also heads the first
     * summary column.
     */
    public static final String AID_ALL = "ALL";
    public static final String AID_KEY = "AID";

    // build a table for summary of Differential Provisioning values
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
     * These constant names contain WLAI but their values do not, and the values put an underscore
     * before the rate: MODCLASSBIASWLAI35GBAUD100G holds "MODCLASSBIAS35GBAUD_100G", so any lookup
     * by string must use the value form.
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
     * Declared here in the order 28G/100G, 32G/100G, 32G/200G; the summary column array lists the
     * same three in reverse order.
     */
    public static final String MODCLASSBIASCFP2DCO28GBAUD100G = "MODCLASSBIASCFP2DCO28GBAUD_100G";
    public static final String MODCLASSBIASCFP2DCO32GBAUD100G = "MODCLASSBIASCFP2DCO32GBAUD_100G";
    public static final String MODCLASSBIASCFP2DCO32GBAUD200G = "MODCLASSBIASCFP2DCO32GBAUD_200G";

    /**
     * Same underscore style as the WLAi values: the family name and the variant are split, as in
     * "MODCLASSBIASWL5N_FLEX".
     */
    public static final String MODCLASSBIASWL5EGENERAL = "MODCLASSBIASWL5E_GENERAL";
    public static final String MODCLASSBIASWL5NFIXED = "MODCLASSBIASWL5N_FIXED";
    public static final String MODCLASSBIASWL5NFLEX = "MODCLASSBIASWL5N_FLEX";

    /**
     * Labels run from Custom 6 down to 2.5G, the reverse of the key order above. Nothing in this
     * interface ties a label to its key, so the pairing is by name only.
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
    public static final String _WL5N_FIXED_CLASS_BIAS = "WL5n Fixed Class Bias";
    public static final String _WL5N_FLEX_CLASS_BIAS = "WL5n Flex Class Bias";

    /**
     * Short tokens: a separator and two facility type names, kept beside the keys they are
     * combined with.
     */
    public static final String COLON = ":";
    public static final String OTS = "OTS";
    public static final String DOC = "DOC";

    /**
     * Thirty-five columns in display order: AID, then 11 legacy keys, 4 WLAi 35 GBaud, 7 WLAi 56
     * GBaud, 3 CFP2 DCO, 3 WL5 and 6 custom. So index 0 is AID and index 1 is MODCLASSBIAS2G5.
     * Reordering this array moves columns wherever it is used by index.
     */
    public static final String[] summaryTableColumnns = { AID_KEY, MODCLASSBIAS2G5, MODCLASSBIAS10G,
            MODCLASSBIAS10GNGM, MODCLASSBIAS40G, MODCLASSBIAS100G, MODCLASSBIAS100GWL3, MODCLASSBIAS100GWL3BPSK,
            MODCLASSBIAS100GWL34ASK, MODCLASSBIAS100GWL38QAM, MODCLASSBIAS100GWL316QAM, MODCLASSBIAS40GULH,

            MODCLASSBIASWLAI35GBAUD100G, MODCLASSBIASWLAI35GBAUD150G, MODCLASSBIASWLAI35GBAUD200G,
            MODCLASSBIASWLAI35GBAUD250G,

            MODCLASSBIASWLAI56GBAUD100G, MODCLASSBIASWLAI56GBAUD150G, MODCLASSBIASWLAI56GBAUD200G,
            MODCLASSBIASWLAI56GBAUD250G, MODCLASSBIASWLAI56GBAUD300G, MODCLASSBIASWLAI56GBAUD350G,
            MODCLASSBIASWLAI56GBAUD400G,

            MODCLASSBIASCFP2DCO32GBAUD200G, MODCLASSBIASCFP2DCO32GBAUD100G, MODCLASSBIASCFP2DCO28GBAUD100G,

            MODCLASSBIASWL5EGENERAL, MODCLASSBIASWL5NFIXED, MODCLASSBIASWL5NFLEX,

            MODCLASSBIASCUSTOM1, MODCLASSBIASCUSTOM2, MODCLASSBIASCUSTOM3, MODCLASSBIASCUSTOM4, MODCLASSBIASCUSTOM5,
            MODCLASSBIASCUSTOM6 };

    /**
     * These repeat entries 0 and 1 of summaryTableColumnns, so they must be kept in step if the
     * array's first two columns change.
     */
    public static final String DIFF_PROV_SUMMARY_TABLE_COLUMN_0 = AID_KEY;
    public static final String DIFF_PROV_SUMMARY_TABLE_COLUMN_1 = MODCLASSBIAS2G5;

    /**
     * Directory name for the properties files of this feature.
     */
    public static final String DIFF_PROV_PROPERTIES_DIR = "diffProv";

    /**
     * As an interface field this is implicitly static and final. It is set once, when the
     * interface is initialized. The name is built from the literal "diffProv" rather than
     * DIFF_PROV_PROPERTIES_DIR, giving "diffProv.general", so renaming that constant does not
     * change which resource is loaded.
     */
    public static ResourceAdapter diffProvProps = CommonUtils
            .createPropertiesResource("diffProv" + ".general");

}
