/*
 * Builds a ENT-TMGTP command for one timing port AID by passing every key/value pair of the
 * supplied map to setParameter in block 6, in the map's iteration order. SyncEventDelegate reuses
 * TMGCLK, INTERFACE, PKTSYNC and several of the other keys when it decodes autonomous ENT-TMGTP
 * and ED-TMGTP reports.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.add;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;
import java.util.Set;

/**
 * AddTMGTP class used to add TMGTP.
 */
public class AddTMGTP extends SyncCommand<Response> {

    public static final String TMGCLK = "TMGCLK";
    public static final String INTERFACE = "INTERFACE";
    public static final String PKTSYNC = "PKTSYNC";
    public static final String MASTER_ONLY_KEY = "MASTERONLY";
    public static final String LOCAL_PRIORITY_KEY = "LOCALPRIORITY";
    public static final String DELAY_ASYMM_KEY = "DELAYASYMM";
    public static final String MCAST_ADDRESS_KEY = "MCASTADDR";

    private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

    /**
     * Creates a ENT-TMGTP command.
     *
     * @param session session, must not be <code>null</code>.
     * @param aid timing port aid.
     * @param addedData parameters.
     */
    public AddTMGTP(Session session, String aid, Map<String, String> addedData) {
        super(COMMAND_ENT_TMGTP, session, aid);
        // A null map throws here. An empty map sets no parameters, and the command still goes out
        // with only its AID.
        if (!addedData.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = addedData.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                setParameter(NAMED_PARAMETER_BLOCK_NUM, key, value);
            }
        }
    }

    /**
     * The line is not read. The inherited response is returned as it stands.
     */
    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
