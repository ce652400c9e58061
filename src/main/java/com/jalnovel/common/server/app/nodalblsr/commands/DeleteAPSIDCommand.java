/*
 * Builds a DLT-BLSRMAP-ID request that removes one APS ID from a ring map, and reports the result
 * through deleteAPSIDCompleted. The ring is addressed either by one east and one west facility or
 * by working and protection pairs. In the pair form, each AID field joins east and west with '&'.
 * Constructors reject a null session, facility or listener before anything is stored. Each outcome
 * hook notifies the listener at most once, since cleanup clears it. parse passes null, while
 * timeout and flow control substitute "" for a null session message.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

class DeleteAPSIDCommand extends InputCommand implements NodalBLSRResource, MultiNodesBLSRResource {

    private NodalBLSRCommandListener listener;

    /**
     * The two AIDs fill the AID fields, and the APS ID, written as a decimal string, is the only
     * parameter.
     */
    protected DeleteAPSIDCommand(Session ne, FacilityI eastFac, FacilityI westFac, int apsid,
            NodalBLSRCommandListener listener) {
        super("DLT-BLSRMAP-ID", ne, 1, false);

        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }
        if (eastFac == null || "".equals(eastFac.toString())) {
            throw new IllegalArgumentException("no eastAid data");
        }
        if (westFac == null || "".equals(westFac.toString())) {
            throw new IllegalArgumentException("no westAid data");
        }
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }

        this.listener = listener;

        setAID(eastFac.getAID(), westFac.getAID());
        setParameter(5, 0, Integer.toString(apsid));
    }
    
    /**
     * With working W1, W2 and protection P1, P2 the AID fields become "W1&W2" and "P1&P2".
     */
    protected DeleteAPSIDCommand(Session ne, FacilityI eastWrkgFac, FacilityI westWrkgFac, 
    		                   FacilityI eastProtFac, FacilityI westProtFac, int apsid, NodalBLSRCommandListener listener) {
        super("DLT-BLSRMAP-ID", ne, 1, false);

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

        setAID(eastWrkgFac.getAID() + "&" + westWrkgFac.getAID(), eastProtFac.getAID() + "&" + westProtFac.getAID());
        setParameter(5, 0, Integer.toString(apsid));
    }

    protected void cleanup() {
        listener = null;
    }

    protected void flowControlled() {
        if (listener != null) {
            // A null message from the session is turned into "" so the listener still receives
            // text on this path.
            String localizedError = session.handleFlowControl();
            listener.deleteAPSIDCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleTimeOut() {
        if (listener != null) {
            String localizedError = session.handleTimeout();
            listener.deleteAPSIDCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleError(String error) {
        if (listener != null) {
            String localizedError = "";

            // A null or empty code gets the generic unknown-error text, whose lookup uses
            // getStringSafely.
            if (error == null || "".equals(error)) {
                localizedError = nodalBLSRBundle.getStringSafely("OP_ERR.UNKNOWN");
            } else {
                try {
                    // SNVS is mapped to the SNVS.NO_LOCKOUT key; other codes are used as keys
                    // directly.
                    if ("SNVS".equals(error)) {
                        localizedError = nodalBLSRBundle.getString("SNVS.NO_LOCKOUT");
                    } else {
                        localizedError = nodalBLSRBundle.getString(error);
                    }
                } catch (Exception ex) {
                    localizedError = session.handleError(error);
                }
            }
            listener.deleteAPSIDCompleted(localizedError);
        }
        cleanup();
    }

    protected void parse() {
        if (listener != null) {
            // Reports completion with null, the one value this listener call gets only from parse.
            listener.deleteAPSIDCompleted(null);
        }
        cleanup();
    }

}
