/*
 * Builds a DLT-BLSRMAP request that deletes a whole ring map, and reports its result through
 * deleteMapCompleted. No parameters are set; only the AID fields identify the map. Those fields
 * hold either a single east and west facility, or working and protection pairs joined with '&'.
 * Whichever outcome hook runs first notifies the listener, and cleanup then clears it so later
 * hooks stay silent. parse passes null, timeout and flow control pass "" when the session gives no
 * message, and errors are localised through the bundle.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class DeleteMapCommand extends InputCommand implements NodalBLSRResource, MultiNodesBLSRResource {

    private NodalBLSRCommandListener listener;

    /**
     * Rejects a null session, facility or listener, then stores the listener; the request carries
     * only the two AIDs.
     */
    protected DeleteMapCommand(Session ne, FacilityI eastFac, FacilityI westFac,
            NodalBLSRCommandListener listener) {
        super("DLT-BLSRMAP", ne, 1, false);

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
    }
    
    /**
     * Working W1, W2 and protection P1, P2 give AID fields "W1&W2" and "P1&P2".
     */
    protected DeleteMapCommand(Session ne, FacilityI eastWrkgFac, FacilityI westWrkgFac,
    		FacilityI eastProtFac, FacilityI westProtFac, NodalBLSRCommandListener listener) {
        super("DLT-BLSRMAP", ne, 1, false);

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
    }

    protected void cleanup() {
        listener = null;
    }

    protected void flowControlled() {
        if (listener != null) {
            String localizedError = session.handleFlowControl();
            // Null from the session becomes "" so this failure path always passes the listener a
            // string.
            listener.deleteMapCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleTimeOut() {
        if (listener != null) {
            String localizedError = session.handleTimeout();
            listener.deleteMapCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleError(String errorCode) {
        if (listener != null) {
            String localizedMessage = "";

            // An absent code falls back to the generic unknown-error text via getStringSafely.
            if (errorCode == null || "".equals(errorCode)) {
                localizedMessage = nodalBLSRBundle.getStringSafely("OP_ERR.UNKNOWN");
            } else {
                try {
                    // For this command SNVS maps to its own SNVS.DLT-BLSRMAP key rather than the
                    // key the APSID commands use.
                    if ("SNVS".equals(errorCode)) {
                        localizedMessage = nodalBLSRBundle.getString("SNVS.DLT-BLSRMAP");
                    } else {
                        localizedMessage = nodalBLSRBundle.getString(errorCode);
                    }
                } catch (Exception ex) {
                    localizedMessage = session.handleError(errorCode);
                }
            }
            listener.deleteMapCompleted(localizedMessage);
        }
        cleanup();
    }

    protected void parse() {
        if (listener != null) {
            // Null reports completion, distinct from the "" or error text of the other hooks.
            listener.deleteMapCompleted(null);
        }
        cleanup();
    }
}
