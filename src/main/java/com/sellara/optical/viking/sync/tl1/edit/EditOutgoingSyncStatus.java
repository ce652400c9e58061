package com.sellara.optical.viking.sync.tl1.edit;

import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Changes the outgoing synchronization status of a facility (SET-SYNCSTOUT).
 */
public class EditOutgoingSyncStatus extends EditSyncCommand {

    public EditOutgoingSyncStatus(Session session, String aid, Map<String, String> modifiedParams) {
        // The SYNC_STATUS entry becomes the positional quality level, and every other key is sent
        // as a named parameter.
        super(COMMAND_SET_SYNCSTOUT, session, aid, modifiedParams);
    }
}
