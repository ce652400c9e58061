package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.tnui.product.Product;

/**
 * The description of what the network element's release supports in the comms settings, as the
 * client pages read it: which optional parameters and actions a page offers, through
 * {@link #getFlagValue(String)}, and which version of a TL1 command to send.
 */
public class CommsDescriptionModel extends CommsBaseDescriptionModel {

    /**
     * @param product the network element described
     */
    public CommsDescriptionModel(Product product) {
        // Everything the pages read about the release comes from the base class, which is built
        // from this product.
        super(product);
    }
}
