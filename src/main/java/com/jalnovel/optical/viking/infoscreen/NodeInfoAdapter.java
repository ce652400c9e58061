package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.tnui.app.infoscreen.InfoScrAdapter;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Gives the node information screens their texts.
 */
public interface NodeInfoAdapter {
    /**
     * Implementers reach the info screen's shared texts by the short name nib.
     */
    ResourceBundleAdapter nib = InfoScrAdapter.resources;
}
