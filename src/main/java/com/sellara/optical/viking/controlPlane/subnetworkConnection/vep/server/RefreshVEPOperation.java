package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Retrieves every virtual end point of one shelf and merges them into the model.
 */
public class RefreshVEPOperation extends RetrieveVEPOperation {

    public RefreshVEPOperation(Session session, VEPModel model, int shelfId, CommandListenerI listener) {
        super(session, model);
        // Shelf 12 gives the AID VEP-12-ALL, covering every VEP of that shelf.
        setAID("VEP-" + shelfId + "-ALL");
        add(listener);
    }

    @Override
    protected void commandCompleted() {
        ((VEPModel) model).addVEPData(getVEPData());
        super.commandCompleted();
    }
}
