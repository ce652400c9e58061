package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.RefreshMultipleOperation;

/**
 * The retrievals of the end-to-end diagnostics of an SNC, run one after the other.
 */
public class SNCEEDIAGMultipleOperation extends RefreshMultipleOperation {

    public SNCEEDIAGMultipleOperation(Object session) {
        super(session);
        // Allowing a single operation at a time is what makes the retrievals run in sequence.
        setParallelOperations(1);
    }
}
