/*
 * Sends DLT-SNC for one SNC and keeps that SNC for whoever handles the result. On failure it
 * merges the raw error and its description into the text the user sees, passes the AID through the
 * session's checkAndAppendBayShelfID, and reports one error keyed by this operation.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * DLT-SNC of one SNC; the model sets the AID with the verb of the SNC's control plane.
 */
public class DeleteSNCOperation extends BasicTL1Operation {

    private final SNCData deletedSNC;

    public DeleteSNCOperation(SNCModel aModel, Session aSession, SNCData anSNCData) {
        super(aSession, aModel);
        this.deletedSNC = anSNCData;
        setCommand("DLT-SNC");
    }

    public SNCData getDeletedSNC() {
        return deletedSNC;
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        String userError = rawError;
        // Example: raw "X" and description "Y" give "X\nY"; a null raw error gives just "Y"; a raw
        // error that already contains the description is left as it is.
        if (errorDescription != null && (userError == null || !userError.contains(errorDescription))) {
            userError = userError == null ? errorDescription : userError + "\n" + errorDescription;
        }
        // The session must be a Viking, or this cast throws ClassCastException.
        setAID(((Viking) session).checkAndAppendBayShelfID(getAID()));
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.put(this, err);
        commandFailed(err, errHash);
    }
}
