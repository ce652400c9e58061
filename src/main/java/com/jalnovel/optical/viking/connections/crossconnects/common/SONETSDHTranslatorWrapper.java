package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

/**
 * Translates connection values between the SONET form the network element reports and the
 * display mode of a shelf, through the shelf model's translator.
 */
public final class SONETSDHTranslatorWrapper {

    private SONETSDHTranslatorWrapper() {
    }

    /**
     * @param product the Viking session of the shelf
     */
    public static SonetSdhTranslatorI getTranslator(Object product) {
        // The product must be a Viking whose shelf model is a VikingShelfModel. Anything else
        // throws ClassCastException.
        return ((VikingShelfModel) ((Viking) product).getShelfModel()).getTranslator();
    }

    public static String translateToDisplayMode(Object product, String value) {
        return getTranslator(product).translateToDisplayMode(value);
    }

    /**
     * @return the SDH channel holding the SONET channel: channels 1 to 3 give 1, 4 gives 2
     */
    public static int getSDHChannelValue(int sonetChannel) {
        // Integer division groups channels in threes: 1 to 3 give 1, 4 to 6 give 2, 7 gives 3.
        // Channel 0 also gives 1, because Java division truncates toward zero.
        return (sonetChannel - 1) / 3 + 1;
    }
}
