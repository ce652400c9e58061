package com.sellara.optical.viking.otnprotection.otnprotectionstatus.server;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * Releases a protection switch and then retrieves the status of the released group; a failed
 * release stops the run, so the retrieval only follows a release that was made.
 */
public class RlsRtrvMultipleOperation extends RefreshMultipleOperation {

    private final RtrvOTNProtStatusOperation retrieveOp;

    public RlsRtrvMultipleOperation(Session session, ReleaseOTNSwitchOperation rlsOp,
            RtrvOTNProtStatusOperation retrieveOp) {
        super(session);
        this.retrieveOp = retrieveOp;
        // One operation at a time, so the retrieval runs only after the release has finished.
        setParallelOperations(1);
        // With this set, a failed release ends the run and the retrieval is skipped.
        setAbortOnFailure(true);
        addOperation(rlsOp);
        addOperation(retrieveOp);
    }

    /**
     * The channels of the group as retrieved after the release.
     */
    public List<OTNProtStatusChannel> getData() {
        // This is the retrieval's own list. It stays empty when the run stopped before the
        // retrieval.
        return retrieveOp.getChannels();
    }
}
