/*
 * Builds an ADD-BLSRMAP-ID request for an NE session and reports its one outcome to a
 * NodalBLSRCommandListener through addAPSIDCompleted. One constructor addresses the ring by a
 * single east and west facility, the other by working and protection pairs. Both constructors
 * validate every input before any AID or parameter is set. Each outcome hook the InputCommand base
 * may call (parse, handleError, handleTimeOut, flowControlled) notifies the listener if one is
 * still held, then calls cleanup.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

class AddAPSIDCommand extends InputCommand implements NodalBLSRResource, MultiNodesBLSRResource {

    /**
     * Set only after all validation passes and cleared by cleanup; every hook checks it for null,
     * so a hook running after another has finished notifies nobody.
     */
    private NodalBLSRCommandListener listener;

    /**
     * Two-facility form: the east and west AIDs fill the two AID fields, and both APS IDs go out
     * as decimal strings, startApsId before newApsId.
     */
    protected AddAPSIDCommand(Session ne, FacilityI eastFac, FacilityI westFac, int startApsId,
            int newApsId, String newsysid, NodalBLSRCommandListener listener) {
        super("ADD-BLSRMAP-ID", ne, 1, false);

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
        setParameter(5, 0, Integer.toString(startApsId));
        setParameter(5, 1, Integer.toString(newApsId));
        // A null newsysid leaves SYSID unset; otherwise the value is sent inside double quotes, so
        // R1 becomes "R1".
        if (newsysid != null)
            setParameter(6, "SYSID", "\"" + newsysid + "\"");
    }
    
    /**
     * Four-facility form: each AID field joins east and west with '&', so working W1, W2 and
     * protection P1, P2 give "W1&W2" and "P1&P2".
     */
    protected AddAPSIDCommand(Session ne, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, 
    		FacilityI westProtFac, int startApsId, int newApsId, String newsysid, NodalBLSRCommandListener listener) {
        super("ADD-BLSRMAP-ID", ne, 1, false);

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
        setParameter(5, 0, Integer.toString(startApsId));
        setParameter(5, 1, Integer.toString(newApsId));
        if (newsysid != null)
            setParameter(6, "SYSID", "\"" + newsysid + "\"");
    }

    protected void cleanup() {
        listener = null;
    }

    protected void flowControlled() {
        if (listener != null) {
            String localizedError = session.handleFlowControl();
            // A null session message becomes "", so this path never hands the listener null,
            // unlike parse.
            listener.addAPSIDCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleTimeOut() {
        if (listener != null) {
            String localizedError = session.handleTimeout();
            listener.addAPSIDCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleError(String error) {
        if (listener != null) {
            String localizedError = "";

            // A missing or empty code gets the generic unknown-error text through getStringSafely.
            if (error == null || "".equals(error)) {
                localizedError = nodalBLSRBundle.getStringSafely("OP_ERR.UNKNOWN");
            } else {
                // The code is tried as a bundle key; any exception from the lookup hands the raw
                // code to the session to produce the message instead.
                try {
                    // SNVS is not looked up as itself but mapped to the SNVS.NO_LOCKOUT key.
                    if ("SNVS".equals(error)) {
                        localizedError = nodalBLSRBundle.getString("SNVS.NO_LOCKOUT");
                    } else {
                        localizedError = nodalBLSRBundle.getString(error);
                    }
                } catch (Exception ex) {
                    localizedError = session.handleError(error);
                }
            }
            listener.addAPSIDCompleted(localizedError);
        }
        cleanup();
    }

    protected void parse() {
        if (listener != null) {
            // Completion is reported with a null message, the value the timeout and flow-control
            // paths never pass.
            listener.addAPSIDCompleted(null);
        }
        cleanup();
    }
    
}
