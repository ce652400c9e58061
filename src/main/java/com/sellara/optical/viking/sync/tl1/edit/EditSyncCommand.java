package com.sellara.optical.viking.sync.tl1.edit;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;

/**
 * A synchronization edit command: the quality level (SYNC_STATUS) or timing mode (MODE) goes in the
 * positional block, every other changed attribute is a named parameter.
 */
abstract class EditSyncCommand extends SyncCommand<Response> {

    private static final int POSITIONAL_BLOCK_NUM = 5;
    private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

    EditSyncCommand(String verb, Session session, String aid, Map<String, String> modifiedParams) {
        super(verb, session, aid);
        // modifiedParams must not be null. SYNC_STATUS and MODE share positional slot 0, so when
        // both are given, the one that comes later in the map's iteration order wins.
        for (Map.Entry<String, String> entry : modifiedParams.entrySet()) {
            if ("SYNC_STATUS".equals(entry.getKey()) || "MODE".equals(entry.getKey())) {
                setParameter(POSITIONAL_BLOCK_NUM, 0, entry.getValue());
            } else {
                setParameter(NAMED_PARAMETER_BLOCK_NUM, entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
