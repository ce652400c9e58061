package com.jalnovel.optical.viking.client.app.pbt.util;

import com.jalnovel.optical.viking.client.app.layer2Service.util.DataLogic;

/**
 * Look-ups of the PBT applications in the equipment of the network element: those of the layer
 * 2 service applications.
 */
public class PBTDataLogic extends DataLogic {
}
