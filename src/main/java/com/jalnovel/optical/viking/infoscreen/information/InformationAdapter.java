package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;

/**
 * Texts of the information tab of the node information screens and of its dialogs.
 */
public interface InformationAdapter extends NodeInfoAdapter {

    /**
     * The tab's own texts. Shared info-screen texts come through nib.
     */
    ResourceAdapter bundle = new ResourceAdapter("infoscreen.information.general",
            InformationAdapter.class.getClassLoader());
}
