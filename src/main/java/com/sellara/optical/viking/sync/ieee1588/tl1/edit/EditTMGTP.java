/*
 * Builds a ED-TMGTP command that changes attributes of one timing port AID. It loops over the
 * supplied map and passes each key and value to setParameter in named block 6. SyncEventDelegate
 * uses MASTER_ONLY_KEY, LOCAL_PRIORITY_KEY and MCAST_ADDRESS_KEY from here when decoding ED-TMGTP
 * reports.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.edit;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;
import java.util.Set;

/**
 * EditTMGTP class modify TMGTP attributes.
 */
public class EditTMGTP extends SyncCommand<Response> {

    private static final int NAMED_PARAMETER_BLOCK_NUM = 6;

    public static final String INTERFACE = "INTERFACE";
    public static final String PKTSYNC = "PKTSYNC";
    public static final String MASTER_ONLY_KEY = "MASTERONLY";
    public static final String LOCAL_PRIORITY_KEY = "LOCALPRIORITY";
    public static final String DELAY_ASYMM_KEY = "DELAYASYMM";
    public static final String MCAST_ADDRESS_KEY = "MCASTADDR";

    /**
     * Creates a ED-TMGTP command.
     *
     * @param session session, must not be <code>null</code>.
     * @param aid timing port aid.
     * @param modifiedParams parameters.
     */
    public EditTMGTP(Session session, String aid, Map<String, String> modifiedParams) {
        super(COMMAND_ED_TMGTP, session, aid);
        // A null map throws at isEmpty. An empty map adds no parameters beyond the AID.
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
     * Returns the inherited response without reading the line.
     */
    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
