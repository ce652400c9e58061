package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

/**
 * A failed OTDR command of the error dialog, keyed by facility AID; its properties are the
 * columns shown.
 */
public class OtdrErrorData extends CElement {

    public OtdrErrorData(String aid) {
        // The facility AID is the key of the element.
        super(aid);
    }
}
