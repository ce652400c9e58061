package com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A tunnel end point, by its TL1 attributes (AID, PRIMARY_STATE ...).
 */
public class TunnelEndPoint extends VikingProperties {
}
