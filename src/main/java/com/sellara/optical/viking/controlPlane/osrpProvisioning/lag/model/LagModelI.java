package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.jalnovel.common.model.CommonModelI;

/**
 * The OSRP LAG groups of a network element.
 */
public interface LagModelI extends CommonModelI<LagData, LagModelChangedSafe, LagModelI> {
}
