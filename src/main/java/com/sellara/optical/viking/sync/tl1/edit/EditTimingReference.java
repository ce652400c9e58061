package com.sellara.optical.viking.sync.tl1.edit;

import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Changes the timing references of a timing group (SET-TMREFIN).
 */
public class EditTimingReference extends EditSyncCommand {

    public EditTimingReference(Session session, String aid, Map<String, String> modifiedParams) {
        // The references travel as named parameters, because only SYNC_STATUS or MODE go in the
        // positional block.
        super(COMMAND_SET_TMREFIN, session, aid, modifiedParams);
    }
}
