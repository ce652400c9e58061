package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * ED-SNC with RTEOPR=RESIZE and the new values of the SNC, then RTRV-SNC of it, so that the
 * resized SNC is at hand afterwards.
 */
public class ResizeRetrieveSNCOperation extends RefreshMultipleOperation {

    private SNCData editSNC;

    public ResizeRetrieveSNCOperation(Map<String, String> newValues, Session session, SNCModel model, String aid) {
        super(session);
        // One at a time, so RTRV-SNC runs only after ED-SNC. It is skipped if the resize fails.
        setParallelOperations(1);
        setAbortOnFailure(true);
        BasicTL1Operation resize = new BasicTL1Operation(session, model);
        resize.setCommand("ED-SNC");
        resize.setAID(aid);
        resize.setParameter(BasicTL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, "RTEOPR", "RESIZE");
        // Unlike RegroomSNCOperation, new values must not be null.
        for (Map.Entry<String, String> value : newValues.entrySet()) {
            resize.setParameter(BasicTL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, value.getKey(), value.getValue());
        }
        addOperation(resize);
        addOperation(new RetrieveSNCOperation(session, model, aid,
                model.getControlPlaneFSMModel().getCPTypeInfofromAid(aid)));
    }

    /** The SNC as RTRV-SNC gave it after the resize, null until then. */
    public SNCData getEditedData() {
        return editSNC;
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Only the first returned row is kept. If none comes back, getEditedData stays null.
        if (operation instanceof RetrieveSNCOperation && !((RetrieveSNCOperation) operation).getSNCData().isEmpty()) {
            editSNC = ((RetrieveSNCOperation) operation).getSNCData().get(0);
        }
        super.operationCompleted(operation, obj);
    }
}
