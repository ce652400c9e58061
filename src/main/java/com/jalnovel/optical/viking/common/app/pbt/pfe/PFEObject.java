package com.jalnovel.optical.viking.common.app.pbt.pfe;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A provider forwarding entry, by its TL1 attributes (AID, PRIMARY_STATE, IFTYPE ...).
 */
public class PFEObject extends VikingProperties {
}
