package com.jalnovel.optical.viking.common.app.layer2Service.endPoint;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A virtual circuit end point, by its TL1 attributes (AID, PRIMARY_STATE, IFTYPE ...).
 */
public class VCEndPoint extends VikingProperties {
}
