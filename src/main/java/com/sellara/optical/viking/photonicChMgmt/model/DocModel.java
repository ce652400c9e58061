package com.sellara.optical.viking.photonicChMgmt.model;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.doc.DOCParamResource;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The domain optical controllers (DOC) of the network element, by AID, with their TL1 parameters
 * (DOCMODE, DOCAUTOADD, DOCAUTODEL...) and their primary state under PRIMARYSTATE.
 */
public class DocModel extends CommonModel<PhotonicControllerData, Viking, PhotonicControllerData, DocModel> {

    /**
     * Kept in the order each AID was first retrieved; a later put for the same AID keeps that
     * position. Guarded by this model's lock.
     */
    private final Map<String, PhotonicControllerData> docs = new LinkedHashMap<>();

    public DocModel(Viking viking) {
        super(viking);
    }

    @Override
    public synchronized Collection<PhotonicControllerData> getData() {
        // A copy, so callers iterate without holding the lock.
        return new ArrayList<>(docs.values());
    }

    /** The DOC of the AID as shown (with the bay ID when the NE has one), or null. */
    public synchronized PhotonicControllerData getDocTableRowEntry(String aid) {
        for (PhotonicControllerData doc : docs.values()) {
            // Matches either the full AID or the AID without its bay ID.
            if (doc.getAid().equals(aid) || doc.getSuppressBayId().equals(aid)) {
                return doc;
            }
        }
        return null;
    }

    /** Retrieves the DOC of the AID again (RTRV-DOC); each retrieved DOC is reported as changed. */
    public void retrieveDoc(String docId) {
        Viking viking = session;
        // The command carries the AID without the bay ID when the NE supports bay IDs.
        String aid = viking.isBayIDSupported() ? viking.suppressBayId(docId) : docId;
        BasicTL1Operation operation = new BasicTL1Operation(viking, this) {
            @Override
            protected void parseLine(TL1Line line) {
                VikingProperties properties = new VikingProperties();
                properties.setProperty("AID", line.getAID());
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    // Keys are trimmed, values are stored as received.
                    properties.setProperty(token.key.trim(), token.value);
                }
                int blocks = line.getBlockCount();
                // The first item of the last block is taken as the primary state only when there
                // is more than one block and the item is not a name=value pair.
                String state = blocks > 1 ? line.getItem(blocks - 1, 0) : null;
                if (state != null && !state.isEmpty() && state.indexOf('=') < 0) {
                    properties.setProperty("PRIMARYSTATE", state);
                }
                PhotonicControllerData doc = new PhotonicControllerData(properties);
                // parseLine runs outside the model's lock, so only the put is guarded. The change
                // is fired after the lock is released.
                synchronized (DocModel.this) {
                    // Keyed by the AID in the response, which may differ from docId as passed in.
                    docs.put(line.getAID(), doc);
                }
                fireModelChanged(doc);
            }
        };
        operation.setCommand(DOCParamResource.bundle.getStringSafely("TL1_COMMAND.RTRV_DOC"));
        operation.setAID(aid);
        execute(operation);
    }
}
