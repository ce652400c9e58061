/*
 * Builds a ENT-CLK command for one clock AID by copying each entry of a caller's map into named
 * parameter block 6, in the map's iteration order. The public key constants name those parameters,
 * and SyncEventDelegate reads DOMAIN, the priority keys, local priority, holdover time and max
 * steps removed back out of autonomous reports.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.add;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;
import java.util.Set;

/**
 * AddClock class used to add clocks.
 */

public class AddClock extends SyncCommand<Response> {

    private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

    public static final String DOMAIN = "DOMAIN";
    public static final String PRIORITY_1_KEY = "PRIORITY1";
    public static final String PRIORITY_2_KEY = "PRIORITY2";
    public static final String LOCAL_PRIORITY_KEY = "LOCALPRIORITY";
    public static final String HOLDOVER_TIME_KEY = "HOLDOVERTIME";
    public static final String MAX_STEPS_REMOVED_KEY = "MAXSTEPSREMOVED";
    public static final String ANNOUNCE_RECEIPT_TIMEOUT_KEY = "ANNTO";

    /**
     * Creates a ENT-CLK command.
     *
     * @param session session, must not be <code>null</code>.
     * @param aid clock id.
     * @param changedData parameters.
     */
    public AddClock(Session session, String aid, Map<String, String> changedData) {
        super(COMMAND_ENT_CLK, session, aid);
        // The map must not be null, because isEmpty is called on it directly. An empty map leaves
        // the command with only its command code, session and AID.
        if (!changedData.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = changedData.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                setParameter(NAMED_PARAMETER_BLOCK_NUM, key, value);
            }
        }
    }

    /**
     * Ignores the line and returns whatever the inherited response field holds, so no per-line
     * data is extracted.
     */
    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
