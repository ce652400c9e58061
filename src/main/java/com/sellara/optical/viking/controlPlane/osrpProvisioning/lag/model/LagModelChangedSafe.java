/*
 * Carries one change of the LAG model as three lists of LagData, the added, modified and deleted
 * groups, which it hands straight to the generic change event it extends.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.jalnovel.common.model.CommonModelChangedSafe;

import java.util.ArrayList;

/**
 * Immutable change event of the LAG model.
 */
public class LagModelChangedSafe extends CommonModelChangedSafe<LagData> {

    public LagModelChangedSafe(ArrayList<LagData> added, ArrayList<LagData> modified, ArrayList<LagData> deleted) {
        super(added, modified, deleted);
    }
}
