/*
 * Builds an EXG-BLSRMAP-ID request that swaps two APS IDs in a ring map, and reports the result
 * through exchangeAPSIDCompleted. The ring is addressed by one east and one west facility, or by
 * working and protection pairs joined with '&'. The two IDs go out in the order given: apsid1
 * first, then apsid2. Every outcome hook notifies the listener only while it is held, then calls
 * cleanup. parse passes null; timeout and flow control pass "" in place of a null session message.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

class ExchangeAPSIDCommand extends InputCommand implements NodalBLSRResource, MultiNodesBLSRResource {

    /**
     * Cleared by cleanup after the first notification, which is what keeps later hooks from
     * calling the listener again.
     */
    private NodalBLSRCommandListener listener;

    /**
     * Validates the session, both facilities and the listener, then writes the two AIDs and both
     * IDs as decimal strings in argument order.
     */
    protected ExchangeAPSIDCommand(Session ne, FacilityI eastFac, FacilityI westFac, int apsid1,
            int apsid2, String newsysid, NodalBLSRCommandListener listener) {
        super("EXG-BLSRMAP-ID", ne, 1, false);

        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }
        if (eastFac == null || "".equals(eastFac.getAID())) {
            throw new IllegalArgumentException("no eastAid data");
        }
        if (westFac == null || "".equals(westFac.getAID())) {
            throw new IllegalArgumentException("no westAid data");
        }
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }

        this.listener = listener;

        setAID(eastFac.getAID(), westFac.getAID());
        setParameter(5, 0, Integer.toString(apsid1));
        setParameter(5, 1, Integer.toString(apsid2));
    }
    
    /**
     * Every one of the four facilities must be non-null with a non-empty AID before the joined
     * AIDs, for example "W1&W2" and "P1&P2", are set.
     */
    protected ExchangeAPSIDCommand(Session ne, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, 
    		                    FacilityI westProtFac, int apsid1, int apsid2, String newsysid, NodalBLSRCommandListener listener) {
        super("EXG-BLSRMAP-ID", ne, 1, false);

        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }
        if (eastWrkgFac == null || "".equals(eastWrkgFac.getAID())) {
            throw new IllegalArgumentException("no working eastAid data");
        }
        if (westWrkgFac == null || "".equals(westWrkgFac.getAID())) {
            throw new IllegalArgumentException("no working westAid data");
        }
        if (eastProtFac == null || "".equals(eastProtFac.getAID())) {
            throw new IllegalArgumentException("no protection eastAid data");
        }
        if (westProtFac == null || "".equals(westProtFac.getAID())) {
            throw new IllegalArgumentException("no protection westAid data");
        }
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }

        this.listener = listener;

        setAID(eastWrkgFac.getAID() + "&" + westWrkgFac.getAID(), 
        		eastProtFac.getAID() + "&" + westProtFac.getAID());
        setParameter(5, 0, Integer.toString(apsid1));
        setParameter(5, 1, Integer.toString(apsid2));
    }

    protected void cleanup() {
        listener = null;
    }

    protected void flowControlled() {
        if (listener != null) {
            String localizedError = session.handleFlowControl();
            // Substituting "" for a null session message keeps this path from passing null, which
            // parse uses.
            listener.exchangeAPSIDCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleTimeOut() {
        if (listener != null) {
            String localizedError = session.handleTimeout();
            listener.exchangeAPSIDCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleError(String error) {
        if (listener != null) {
            String localizedError = "";

            // A missing or empty code is reported with the generic unknown-error text.
            if (error == null || "".equals(error)) {
                localizedError = nodalBLSRBundle.getStringSafely("OP_ERR.UNKNOWN");
            } else {
                try {
                    // SNVS maps to the SNVS.EXG-BLSRMAP-ID key for this command; any other code is
                    // its own key.
                    if ("SNVS".equals(error)) {
                        localizedError = nodalBLSRBundle.getString("SNVS.EXG-BLSRMAP-ID");
                    } else {
                        localizedError = nodalBLSRBundle.getString(error);
                    }
                } catch (Exception ex) {
                    localizedError = session.handleError(error);
                }
            }
            listener.exchangeAPSIDCompleted(localizedError);
        }
        cleanup();
    }

    protected void parse() {
        if (listener != null) {
            // Null marks completion for the listener; the failure hooks pass text instead.
            listener.exchangeAPSIDCompleted(null);
        }
        cleanup();
    }
}
