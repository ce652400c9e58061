package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * ENT-SNC of a new SNC from its parameters, its primary state in the state block, then RTRV-SNC
 * of it, so that the SNC as the network element stored it is at hand afterwards.
 */
public class AddRetrieveSNCOperation extends RefreshMultipleOperation {

    private SNCData addedSNC;

    public AddRetrieveSNCOperation(Session session, SNCModel model, String aid, SNCData sncData, int shelfId,
            CPTypeInfo cpInfo) {
        super(session);
        // One at a time, so RTRV-SNC runs only after ENT-SNC. It is skipped if ENT-SNC fails.
        setParallelOperations(1);
        setAbortOnFailure(true);
        BasicTL1Operation add = new BasicTL1Operation(session, model);
        add.setCommand("ENT-SNC");
        add.setAID(SNCConstants.sncVerb.getSNCVerbByAid(aid, cpInfo));
        for (Map.Entry<String, String> parameter : sncData.getSncRow().entrySet()) {
            String value = parameter.getValue();
            // Empty values are not sent, and the secondary state is never sent.
            if (value == null || value.isEmpty() || "sst".equals(parameter.getKey())) {
                continue;
            }
            if ("pst".equals(parameter.getKey())) {
                // The primary state goes to block 7, position 0, not as a name=value parameter.
                add.setParameter(7, 0, value);
            } else {
                add.setParameter(BasicTL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, parameter.getKey(), value);
            }
        }
        addOperation(add);
        // Retrieved by the plain AID, while ENT-SNC uses the AID with the control plane verb.
        addOperation(new RetrieveSNCOperation(session, model, aid, cpInfo));
    }

    /** The SNC as RTRV-SNC gave it, null until the retrieval completed. */
    public SNCData getAddedSNC() {
        return addedSNC;
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Only the first returned row is kept. If none comes back, getAddedSNC stays null.
        if (operation instanceof RetrieveSNCOperation && !((RetrieveSNCOperation) operation).getSNCData().isEmpty()) {
            addedSNC = ((RetrieveSNCOperation) operation).getSNCData().get(0);
        }
        super.operationCompleted(operation, obj);
    }
}
