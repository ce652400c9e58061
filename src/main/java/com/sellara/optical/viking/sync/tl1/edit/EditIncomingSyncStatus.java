package com.sellara.optical.viking.sync.tl1.edit;

import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Changes the incoming synchronization status of a timing source (SET-SYNCSTIN).
 */
public class EditIncomingSyncStatus extends EditSyncCommand {

    public EditIncomingSyncStatus(Session session, String aid, Map<String, String> modifiedParams) {
        // The SYNC_STATUS entry becomes the positional quality level, and every other key is sent
        // as a named parameter.
        super(COMMAND_SET_SYNCSTIN, session, aid, modifiedParams);
    }
}
