/*
 * Keeps the network element's rings as property sets. retrieveRingInfo sends RTRV-RING with AID
 * ALL and turns each reply line into one VikingProperties holding its AID and every named item. On
 * completion the new list replaces the old one as a whole and listeners hear of the refresh. On
 * failure the old rings stay and listeners get the raw error.
 */
package com.jalnovel.optical.viking.ringmanagement;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The rings of the network element: RTRV-RING gives one line a ring, its AID and its keyed
 * values, kept as properties.
 */
public class RingModel extends CommonModel<VikingProperties, Session, Object, RingModelI> implements RingModelI {

    /**
     * Only replaced as a whole, under the model's lock, and never edited in place.
     */
    private List<VikingProperties> rings = new ArrayList<VikingProperties>();

    public RingModel(Session session) {
        super(session);
    }

    @Override
    public synchronized Collection<VikingProperties> getData() {
        // A copy taken under the lock, so callers can iterate it while a retrieval swaps the list.
        return new ArrayList<VikingProperties>(rings);
    }

    public void retrieveRingInfo() {
        setRetrievalInProgress(true);
        // Lines collect in a fresh list, so a half-read reply never shows through getData.
        final List<VikingProperties> retrieved = new ArrayList<VikingProperties>();
        BasicTL1Operation retrieve = new BasicTL1Operation(session, this) {
            @Override
            protected void parseLine(TL1Line line) {
                VikingProperties ring = new VikingProperties();
                ring.setPropertyValue("AID", line.getAID());
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    ring.setPropertyValue(token.key, token.value);
                }
                retrieved.add(ring);
            }

            @Override
            protected void commandCompleted() {
                // Uses the same lock as getData, so readers see either the old list or the new
                // one, whole.
                synchronized (RingModel.this) {
                    rings = retrieved;
                }
                setRetrievalInProgress(false);
                setModelPopulated(true);
                setRefreshTime(new Date());
                // Listeners are told after the model is marked populated and timestamped, so they
                // read the new state.
                fireModelRefreshed(null);
                super.commandCompleted();
            }

            @Override
            protected void commandFailed(String rawError, String errorDescription) {
                setRetrievalInProgress(false);
                fireModelError(rawError);
                super.commandFailed(rawError, errorDescription);
            }
        };
        retrieve.setCommand("RTRV-RING");
        retrieve.setAID("ALL");
        retrieve.execute();
    }
}
