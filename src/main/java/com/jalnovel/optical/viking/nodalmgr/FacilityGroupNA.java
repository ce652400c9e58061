/*
 * Nodal application subclass that only supplies the fixed key FacilityGroup through getKey.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

public class FacilityGroupNA extends NMNodalApplication {

    public String getKey() {
        return "FacilityGroup";
    }
}
