/*
 * Builds a ED-CLK command that changes attributes of one clock AID. Each entry of the supplied map
 * is passed to setParameter in named block 6, in the map's iteration order. SyncEventDelegate
 * reads the local priority, holdover time, max steps removed and announce timeout keys from this
 * class when handling ED-CLK reports.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.edit;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;
import java.util.Set;

/**
 * EditClock class modify clock attributes.
 */
public class EditClock extends SyncCommand<Response> {

    private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

    public static final String DOMAIN = "DOMAIN";
    public static final String PRIORITY_1_KEY = "PRIORITY1";
    public static final String PRIORITY_2_KEY = "PRIORITY2";
    public static final String LOCAL_PRIORITY_KEY = "LOCALPRIORITY";
    public static final String HOLDOVER_TIME_KEY = "HOLDOVERTIME";
    public static final String MAX_STEPS_REMOVED_KEY = "MAXSTEPSREMOVED";
    public static final String ANNOUNCE_RECEIPT_TIMEOUT_KEY = "ANNTO";

    /**
     * Creates a ED-CLK command.
     *
     * @param session session, must not be <code>null</code>.
     * @param aid clock id.
     * @param modifiedParams parameters.
     */
    public EditClock(Session session, String aid, Map<String, String> modifiedParams) {
        super(COMMAND_ED_CLK, session, aid);
        // isEmpty is called directly, so the map must be non-null. An empty map yields a command
        // with no named parameters.
        if (!modifiedParams.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = modifiedParams.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                setParameter(NAMED_PARAMETER_BLOCK_NUM, key, value);
            }
        }
    }

    /**
     * The line argument is unused. The method returns the inherited response field as is.
     */
    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
