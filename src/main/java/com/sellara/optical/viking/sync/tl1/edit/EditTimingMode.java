package com.sellara.optical.viking.sync.tl1.edit;

import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Changes the timing mode of a timing group (SET-TMG-MODE).
 */
public class EditTimingMode extends EditSyncCommand {

    public EditTimingMode(Session session, String aid, Map<String, String> modifiedParams) {
        // Pass the new mode under the key MODE so that it lands in the positional block.
        super(COMMAND_SET_TMG_MODE, session, aid, modifiedParams);
    }
}
