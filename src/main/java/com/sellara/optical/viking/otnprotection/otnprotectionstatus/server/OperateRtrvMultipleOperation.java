package com.sellara.optical.viking.otnprotection.otnprotectionstatus.server;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * Operates a protection switch and then retrieves the status of the switched group; a failed
 * switch stops the run, so the retrieval only follows a switch that was made.
 */
public class OperateRtrvMultipleOperation extends RefreshMultipleOperation {

    private final RtrvOTNProtStatusOperation retrieveOp;

    public OperateRtrvMultipleOperation(Session session, OperateOTNSwitchOperation operateOp,
            RtrvOTNProtStatusOperation retrieveOp) {
        super(session);
        this.retrieveOp = retrieveOp;
        // One operation at a time, so the retrieval runs only after the switch has finished.
        setParallelOperations(1);
        // With this set, a failed switch ends the run and the retrieval is skipped.
        setAbortOnFailure(true);
        addOperation(operateOp);
        addOperation(retrieveOp);
    }

    /**
     * The channels of the group as retrieved after the switch.
     */
    public List<OTNProtStatusChannel> getData() {
        // This is the retrieval's own list. It stays empty when the run stopped before the
        // retrieval.
        return retrieveOp.getChannels();
    }
}
