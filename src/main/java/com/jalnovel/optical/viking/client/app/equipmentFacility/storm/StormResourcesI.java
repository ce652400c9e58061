package com.jalnovel.optical.viking.client.app.equipmentFacility.storm;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the dispersion (STORM) settings of a facility, the values shown for its recovery
 * mode and network configuration, the TL1 values of the configurations, and the dispersion ranges
 * of the 40G and 100G line cards.
 */
public interface StormResourcesI {

    /**
     * All constants below are read once, when the interface is first initialised. A later change
     * to the bundle is not seen.
     */
    ResourceAdapter stormBundle = new ResourceAdapter("client.app.equipmentFacility.storm.general",
            StormResourcesI.class.getClassLoader());

    String AUTO = stormBundle.getString("AUTO");
    String ENABLE = stormBundle.getString("ENABLE");
    String DISABLE = stormBundle.getString("DISABLE");
    String MATH_CHROM_DISP = stormBundle.getString("MATH_CHROM_DISP");
    String DIV_CHROM_DISP = stormBundle.getString("DIV_CHROM_DISP");
    String MATCHED_CD = stormBundle.getString("MATCHED_CD");
    String DIVERSE_CD2 = stormBundle.getString("DIVERSE_CD2");
    /**
     * The range bounds are kept as bundle text. Any parsing happens where they are used.
     */
    String GOCLD40MIN = stormBundle.getString("GOCLD40MIN");
    String GOCLD40MAX = stormBundle.getString("GOCLD40MAX");
    String GOCLD100MIN = stormBundle.getString("GOCLD100MIN");
    String GOCLD100MAX = stormBundle.getString("GOCLD100MAX");
    String WARNING_TITLE = stormBundle.getString("WARNING_TITLE");
    String ERROR_TITLE = stormBundle.getString("ERROR_TITLE");
    String EDIT_STORM = stormBundle.getString("EDIT_STORM");
    String RETRIEVE_STORM = stormBundle.getString("RETRIEVE_STORM");
    String RETRIEVE_TOTAL_DISP = stormBundle.getString("RETRIEVE_TOTAL_DISP");
    String DONE = stormBundle.getString("DONE");
    String FAIL = stormBundle.getString("FAIL");
}
