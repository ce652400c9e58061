/*
 * Builds the DLT-NVDTL-SET TL1 command for one non-viable list set, addressed only by the AID the
 * caller passes. It carries no parameters, and completion runs just the base class handling.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class DeleteNVListsOperation extends BasicTL1Operation {
    NonViableListsModel model;

    public DeleteNVListsOperation(NonViableListsModel aModel, Session aSession, String aid) {
        super(aSession);

        this.model = aModel;

        setAID(aid);
        setCommand("DLT-NVDTL-SET");
    }

    /**
     * Called when the command is completed.
     */
    @Override
    public void commandCompleted() {
        super.commandCompleted();
    }

}
