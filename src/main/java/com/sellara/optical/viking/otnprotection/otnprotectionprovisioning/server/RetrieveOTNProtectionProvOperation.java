/*
 * Sends RTRV-FFP-PROTGRP with MBRFILTER=ALL and turns each response line into an OTNProtData
 * collected in order. One constructor targets all groups on a shelf (or everything), the other a
 * single group AID. parseLine is called per response line, skips PROTGRPOPS AIDs and uses
 * getProtRow to map the named items plus UNIT and both states. getOTNProtectionData returns the
 * accumulated list itself, not a copy.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This command will handle all retrieve OTN protection related operations.
 *
 */
public class RetrieveOTNProtectionProvOperation extends BasicTL1Operation implements OTNProtProvResources {

    private final String RTRV_FFP_PROTGRP = "RTRV-FFP-PROTGRP";
    private final String MBRFILTER = "ALL";
    /**
     * Filled by parseLine in response order and never cleared, so it grows if the command runs
     * again.
     */
    private List<OTNProtData> protectedGroups = new ArrayList<OTNProtData>();
    Viking vikingSession;

    /**
     * Create new Retrieve OTN Protection  command instance
     *
     * @param session
     *            Viking session
     * @param model
     *            Protection Provisioning model instance
     * @param shelf
     *            shelf currently being operated on
     */
    public RetrieveOTNProtectionProvOperation(Session session, OTNProtectionProvModel model, String shelf) {
        super(session, model);

        vikingSession = (Viking) session;
        setCommand(RTRV_FFP_PROTGRP);
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MBRFILTER", MBRFILTER);

        // Shelf "1" gives the AID "PROTGRP-1-ALL"; without a shelf, the AID is simply ALL.
        if (shelf != null)
            setAID("PROTGRP-" +shelf +"-ALL");
        else
            setAID("ALL");

    }
    /**
     * Create new Retrieve OTN Protection transaction specific command instance
     *
     * @param session
     *            Viking session
     * @param model
     *            Protection Provisioning model instance
     * @param shelf
     *            shelf currently being operated on
     * @param protGrpID
     *            protection id on which current operation need to be targeted
     */
    public RetrieveOTNProtectionProvOperation(Session session, OTNProtectionProvModel model, String shelf, String protGrpID) {
        super(session, model);

        vikingSession = (Viking) session;
        setCommand(RTRV_FFP_PROTGRP);
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MBRFILTER", MBRFILTER);

        // The AID is protGrpID whenever either argument is non-null; ALL is used only when both
        // are null.
        if (shelf != null || protGrpID != null)
            setAID(protGrpID);
        else
            setAID("ALL");

    }

    @Override
    protected void parseLine(TL1Line line) {
        if (line == null)
            return;

        // Lines whose AID starts with PROTGRPOPS are skipped, the same filter the event delegate
        // applies.
        if (!line.getAID().startsWith("PROTGRPOPS")) {

            final Map<String, String> protRow = getProtRow(line);
            // The model passed to the constructor must be an OTNProtectionProvModel, since it is
            // cast here.
            addProtectedGroup (new OTNProtData(protRow, (OTNProtectionProvModel)model));
        }
    }

    public List<OTNProtData> getOTNProtectionData() {
        return protectedGroups;
    }

    private Map<String, String> getProtRow(TL1Line line) {

        Map <String, String> protMap = new HashMap <String, String>();
        TL1Token token      = null;

        // Named items are read first, so the fixed keys put below override any same-named item.
        while(line.hasMoreNameItems()) {
            token = line.getNextNameItem();
            protMap.put(token.key, token.value);
        }
        String protectionGroupID = "UNIT";
        // Block 0, item 0 is the line's AID, stored as UNIT, the key the model uses to identify a
        // group.
        String value = line.getItem(0,0);
        protMap.put(protectionGroupID, value);

        String psKey = "PRIMARYSTATE";
        // Block 3 holds the states: item 0 is primary and item 1 is secondary.
        String psValue = line.getItem( 3, 0 );
        protMap.put( psKey, psValue );

        String ssKey = "SECONDARYSTATE";
        String ssValue = line.getItem( 3, 1 );
        protMap.put( ssKey, ssValue );

        return protMap;
    }

    /**
     * Public, so callers can append groups alongside those parsed from the response.
     */
    public void addProtectedGroup(OTNProtData data) {
        protectedGroups.add(data);
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        String userError = getUserError(rawError);
        if (errorDescription != null && !userError.contains(errorDescription)) {
            userError = userError + "\n" + errorDescription;
        }
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();

        // As in the add operation, with bay IDs supported, the AID is rewritten before the error
        // is keyed by this operation.
        if(vikingSession.isBayIDSupported()){
            setAID(vikingSession.appendBayIdForEvents(getAID()));
            errHash.put(this, err);
        }else{
            errHash.put(this, err);
        }
        commandFailed(err, errHash);
    }

}
