package com.jalnovel.optical.viking.server.app.pbt.pfe;

/**
 * The provider forwarding entries retrieved from the network element.
 */
public class PFEModel {
}
