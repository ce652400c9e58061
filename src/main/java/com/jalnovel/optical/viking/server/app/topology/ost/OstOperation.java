/*
 * The two retrievals an OstOperationHandler can be asked to run.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum OstOperation {
    RETRIEVE_OST_DATA,
    RETRIEVE_NCT_DATA;
}
