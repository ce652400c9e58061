/*
 * Sends an ENT-BLSRMAP request that writes a whole BLSRMap to the NE, then reports the result to
 * the listener through addMapCompleted. The facilities, label and map contents are all read from
 * the map object. Whether the map is four-fiber decides which facilities are required and how the
 * two AID fields are built. The outcome hooks notify the listener once while it is held, then
 * cleanup drops it. The parse hook passes null, and the timeout and flow-control hooks turn a null
 * session message into "".
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.common.server.app.nodalblsr.BLSRFormatUtility;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

class AddMapCommand extends InputCommand implements NodalBLSRResource, MultiNodesBLSRResource {

    private NodalBLSRCommandListener listener;

    protected AddMapCommand(Session ne, BLSRMap map, NodalBLSRCommandListener listener) {
        super("ENT-BLSRMAP", ne, 1, false);
        // Checked before anything else because the facilities and label below are read from the
        // map, which would fail on null.
        if (map == null) {
        	throw new IllegalArgumentException("null map");
        }
        boolean is4fConfig = map.is4fConfig();
    	FacilityI eastWrkgFac = map.getWrkgFacility();
        FacilityI westWrkgFac = map.getWestWrkgFacility();
        FacilityI eastProtFac = map.getProtFacility();
        FacilityI westProtFac = map.getWestProtFacility();
        String label = map.getLabel();
        
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }
        if (eastWrkgFac == null || "".equals(eastWrkgFac.getAID())) {
            throw new IllegalArgumentException("no eastAid data");
        }
        if (eastProtFac == null || "".equals(eastProtFac.getAID())) {
            throw new IllegalArgumentException("no westAid data");
        }
        // West facilities are required only for a four-fiber map; a two-fiber map is addressed by
        // its east working and east protection facilities alone.
        if (is4fConfig) {
	        if (westWrkgFac == null || "".equals(westWrkgFac.getAID())) {
	            throw new IllegalArgumentException("no working westAid data");
	        }
	        if (westProtFac == null || "".equals(westProtFac.getAID())) {
	            throw new IllegalArgumentException("no protection westAid data");
	        }
        }
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }
    	// Check the validity of the label.
        if (label != null) {
        	// The label is later sent inside double quotes, so a quote or backslash in it is
        	// refused here rather than written into that quoted value.
        	if (label.indexOf('\\') >= 0 || label.indexOf('\"') >= 0) {
        		throw new IllegalArgumentException("Invalid character(s) in label");
        	}
    	}
        
        this.listener = listener;

        // Four-fiber gives "W1&W2" and "P1&P2" from working W1, W2 and protection P1, P2;
        // two-fiber sends the east working and east protection AIDs as they are.
        if (is4fConfig)
        	setAID(eastWrkgFac.getAID() + "&" + westWrkgFac.getAID(),  
        			eastProtFac.getAID() + "&" + westProtFac.getAID());
        else
        	setAID(eastWrkgFac.getAID(),  
        		   eastProtFac.getAID());
        // The whole map body is serialised by BLSRFormatUtility into this single parameter value.
        setParameter(5, 0, BLSRFormatUtility.formatMapString(map));
        if (label != null)
            setParameter(6, "LABEL", "\"" + label + "\"");
    }

    protected void cleanup() {
        listener = null;
    }

    protected void flowControlled() {
        if (listener != null) {
            String localizedError = session.handleFlowControl();
            listener.addMapCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleTimeOut() {
        if (listener != null) {
            String localizedError = session.handleTimeout();
            listener.addMapCompleted(localizedError != null ? localizedError : "");
        }
        cleanup();
    }

    protected void handleError(String error) {
        if (listener != null) {
            String localizedError = "";

            if (error == null || "".equals(error)) {
                localizedError = nodalBLSRBundle.getStringSafely("OP_ERR.UNKNOWN");
            } else {
                	try {
						// No code is remapped here; every code is looked up directly, and the
						// session produces the text whenever the lookup throws.
						localizedError = nodalBLSRBundle.getString(error);
					} catch (Exception ex) {
						localizedError = session.handleError(error);
					}
            }
            listener.addMapCompleted(localizedError);
        }
        cleanup();
    }

    protected void parse() {
        if (listener != null) {
            // Null tells the listener the command completed, as opposed to the error text the
            // other hooks pass.
            listener.addMapCompleted(null);
        }
        cleanup();
    }
}
