/*
 * Builds the TL1 retrieval of protection group switch status and turns each response line that
 * names a group member into an OTNProtStatusChannel, collected in a thread-safe list. The
 * constructors choose the AID: ALL or one shelf's groups for a full retrieval, or a single group
 * unit. singleCmdFlag marks the single-group case. After the response has been parsed, getChannels
 * gives the collected channels.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.server;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Retrieves the switch status of the OTN protection groups, one channel per group member.
 */
public class RtrvOTNProtStatusOperation extends BasicTL1Operation implements OTNProtStatusResources {

    /**
     * Filled by parseLine in response order; getChannels returns this very list, not a copy.
     */
    private final CopyOnWriteArrayList<OTNProtStatusChannel> channels = new CopyOnWriteArrayList<OTNProtStatusChannel>();
    private boolean singleCmdFlag = false;

    /**
     * Retrieves the groups of a shelf, or of all shelves when shelf is null.
     */
    public RtrvOTNProtStatusOperation(Session session, OTNProtStatusModel model, String shelf) {
        super(session, model);
        setCommand("RTRV-PROTNSW-PROTGRP");
        // For shelf "2" the AID is "PROTGRP-2-ALL", for null it is "ALL"; singleCmdFlag stays
        // false on this path.
        setAID(shelf == null ? "ALL" : "PROTGRP-" + shelf + "-ALL");
    }

    /**
     * Retrieves the group named by the unit of the switch parameters.
     */
    public RtrvOTNProtStatusOperation(Session session, OTNProtStatusModel model, Map<String, String> params) {
        // The AID is the value under the localized unit column name, the same key the switch
        // operations read, and the retrieval is marked single-group.
        this(session, params.get(bundle.getStringSafely("OTNProtStatus.unit")), model, true);
    }

    public RtrvOTNProtStatusOperation(Session session, String unit, OTNProtStatusModel model, boolean singleCmd) {
        super(session, model);
        setCommand("RTRV-PROTNSW-PROTGRP");
        setAID(unit);
        singleCmdFlag = singleCmd;
    }

    public RtrvOTNProtStatusOperation(Session session, String unit, OTNProtStatusModel model, boolean singleCmd,
            boolean userInitiated) {
        this(session, unit, model, singleCmd);
        // The flag is kept as the operation's user object, boxed as a Boolean.
        setUserObject(Boolean.valueOf(userInitiated));
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Null lines, lines without an AID and lines whose AID starts with PROTGRPOPS are skipped.
        if (line == null || line.getAID() == null || line.getAID().startsWith("PROTGRPOPS")) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // UNIT is stored before the name items, so a name item keyed UNIT would overwrite the
        // line's AID.
        params.put("UNIT", line.getAID());
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // Keys are trimmed and values kept as sent; a repeated key keeps its last value.
            params.put(token.key.trim(), token.value);
        }
        // Only lines carrying an MBR item become channels, so a group line without a member adds
        // nothing.
        if (params.get("MBR") != null) {
            channels.add(new OTNProtStatusChannel(params, (OTNProtStatusModel) model));
        }
    }

    /**
     * True when only one group was retrieved, so the result is merged into the model.
     */
    public boolean isSingleCmdFlag() {
        return singleCmdFlag;
    }

    public CopyOnWriteArrayList<OTNProtStatusChannel> getChannels() {
        return channels;
    }
}
