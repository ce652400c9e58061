package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one virtual end point (DLT-VEP).
 */
public class DeleteVEPOperation extends BasicTL1Operation {

    /**
     * Kept so the caller can read back which VEP this command removes.
     */
    private final VEPData deletedVEP;

    public DeleteVEPOperation(VEPModel model, Session session, VEPData vepData, String aid) {
        super(session, model);
        deletedVEP = vepData;
        setCommand("DLT-VEP");
        // The AID alone names the VEP to delete; no parameters are set.
        setAID(aid);
    }

    /**
     * @return the VEP the command deletes, marked with its change
     */
    public VEPData getDeletedVEP() {
        return deletedVEP;
    }
}
