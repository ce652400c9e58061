package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

/**
 * A SOR file row of the OTDR view, keyed by facility AID, trace type and trace tag; its
 * properties are the columns shown.
 */
public class SorData extends CElement {

    public SorData(String key) {
        // One key per combination of facility AID, trace type and trace tag.
        super(key);
    }
}
