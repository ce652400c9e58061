package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

/**
 * The <code>SyncCommand</code> class used to perform retrieve on the sync reference.
 * 
 */
public class RetrieveTimingReference extends SyncCommand {
    public RetrieveTimingReference(Session owner, SyncModel syncModel, String tmgGroup) {
        // Command ID 2 tags these replies as timing references. This differs from RTRV-TMG-MODE,
        // which uses 1.
        super(owner, "RTRV-TMREFIN", 2, syncModel);
        // the AID is the timing group whose references are retrieved
        setAID(tmgGroup);
    }

    @Override
    protected void handleReferenceInfo(String lable, String tmgType, String source, Constant state, Constant ssm, Constant provSSM,    Constant incomingSSM) {
        // Each parsed reference entry goes to the model's timing reference handler, together with
        // its label.
        syncModel.handleTimingReference(lable, tmgType, source, state, ssm, provSSM, incomingSSM);
    }

    @Override
    protected void handleResponse() {
        // Parsing is done by the shared reference handler, which calls back handleReferenceInfo.
        handleReference();
    }
}
