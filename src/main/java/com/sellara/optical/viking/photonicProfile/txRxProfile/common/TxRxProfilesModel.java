/*
 * Retrieves the NE's transmitter/receiver profiles with RTRV-TXRXPROFILE for AID ALL and holds the
 * last complete result. Each response line becomes one profile of key/value pairs. The new list
 * replaces the old one only when the command completes, so readers see the previous list until
 * then.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The transmitter/receiver profiles of an NE: RTRV-TXRXPROFILE gives one line a profile, its
 * name (ADJTXRXTYPE) and its other keyed values.
 */
public class TxRxProfilesModel implements PhotonicProfilesTxRxModel {

    private final Session session;
    /**
     * Volatile and replaced in one assignment, so getData on any thread sees either null, the
     * whole previous list or the whole new one, never a list being filled.
     */
    private volatile List<TxRxProfileData> profiles;

    public TxRxProfilesModel(Session session) {
        this.session = session;
    }

    public List<TxRxProfileData> getData() {
        List<TxRxProfileData> data = profiles;
        // Before the first completed retrieval this gives an empty list, which isPopulated tells
        // apart from an NE with no profiles.
        return data == null ? Collections.<TxRxProfileData> emptyList() : data;
    }

    public boolean isPopulated() {
        return profiles != null;
    }

    public void refresh() {
        // A new list for each call, so the lines of two retrievals running at the same time never
        // mix.
        final List<TxRxProfileData> retrieved = new ArrayList<TxRxProfileData>();
        BasicTL1Operation retrieve = new BasicTL1Operation(session, this) {
            @Override
            protected void parseLine(TL1Line line) {
                TxRxProfileData profile = new TxRxProfileData();
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    // Keys are stored as the token gives them, untrimmed; a key repeated on a line
                    // keeps its last value.
                    profile.setValue(token.key, token.value);
                }
                retrieved.add(profile);
            }

            @Override
            protected void commandCompleted() {
                // Published only here, after every line has been parsed; the list is wrapped
                // unmodifiable before anyone can read it.
                profiles = Collections.unmodifiableList(retrieved);
                super.commandCompleted();
            }
        };
        retrieve.setCommand("RTRV-TXRXPROFILE");
        retrieve.setAID("ALL");
        retrieve.execute();
    }
}
