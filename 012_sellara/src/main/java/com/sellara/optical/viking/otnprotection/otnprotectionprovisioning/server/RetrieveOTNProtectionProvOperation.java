/*
 * Sends RTRV-FFP-PROTGRP with MBRFILTER=ALL, either for every group (scoped to a shelf when one is
 * given) or for a single group ID. Each response line handed to parseLine is flattened into a
 * string map. Named items go in first, then fixed positional items are added under the UNIT,
 * PRIMARYSTATE and SECONDARYSTATE keys. The map is wrapped in an OTNProtData tied to the model and
 * appended to protectedGroups, which getOTNProtectionData exposes.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TL1 Protection Group Retrieve operation.
 */
public class RetrieveOTNProtectionProvOperation extends BasicTL1Operation
    implements OTNProtProvResources{

    private final String RTRV_FFP_PROTGRP = "RTRV-FFP-PROTGRP";

    private final String MBRFILTER = "ALL";

    /**
     * Filled in response order; getOTNProtectionData returns this same list, so callers see later
     * additions.
     */
    private List<OTNProtData> protectedGroups = new ArrayList<OTNProtData>();

    /**
     * Create a new Protection Group Retrieve operation.
     *
     * @param session
     *            the session to use
     * @param model
     *            the protection group model to send events to
     */
    public RetrieveOTNProtectionProvOperation(final Session session,
            final OTNProtectionProvModel model, final String shelf) {
        super(session, model);

        setCommand(RTRV_FFP_PROTGRP);
        setParameter(6, "MBRFILTER", MBRFILTER); //$NON-NLS-1$
        if (shelf != null) {
            // For example, shelf "1" gives AID "PROTGRP-1-ALL", and a null shelf queries "ALL".
            setAID("PROTGRP-" + shelf + "-ALL");
        } else
            setAID("ALL");
    }

    public RetrieveOTNProtectionProvOperation(final Session session,
            final OTNProtectionProvModel model, final String shelf, final String protGrpID) {
        super(session, model);

        setCommand(RTRV_FFP_PROTGRP);
        setParameter(6, "MBRFILTER", MBRFILTER); //$NON-NLS-1$
        // The given group ID is retrieved; ALL only when both shelf and group ID are null.
        if (shelf != null || protGrpID != null) {
            setAID(protGrpID);
        } else
            setAID("ALL");
    }

    @Override
    protected
    void parseLine(final TL1Line line) {
        // A null line adds nothing, so the result list stays as it was.
        if (line == null) {
            return;
        }
        final Map<String, String> protRow = getProtRow(line);
        // The cast holds for both constructors shown, since each accepts only an
        // OTNProtectionProvModel.
        addProtectedGroup(new OTNProtData(protRow, (OTNProtectionProvModel) model));
    }

    public List<OTNProtData> getOTNProtectionData() {
        return protectedGroups;
    }

    private Map<String, String> getProtRow(final TL1Line line) {
        final Map<String, String> protMap = new HashMap<String, String>();
        // Named items are copied first, so the positional values put below overwrite any named
        // item that uses the same key.
        while (line.hasMoreNameItems()) {
            final TL1Token token = line.getNextNameItem();
            protMap.put(token.key, token.value);
        }
        final String protectionGroupID = String.valueOf("UNIT");
        // The first item of block 0 is stored under the key "UNIT".
        final String value = line.getItem(0, 0);
        protMap.put(protectionGroupID, value);

        final String psKey = String.valueOf("PRIMARYSTATE"); //$NON-NLS-1$
        // Items 0 and 1 of block 3 become the primary and secondary state.
        final String psValue = line.getItem(3, 0);
        protMap.put(psKey, psValue);

        final String ssKey = String.valueOf("SECONDARYSTATE"); //$NON-NLS-1$
        final String ssValue = line.getItem(3, 1);
        protMap.put(ssKey, ssValue);

        return protMap;
    }

    /**
     * Public so entries can also be added outside response parsing.
     */
    public void addProtectedGroup(final OTNProtData data) {
        protectedGroups.add(data);
    }

}
