/*
 * Builds and handles one ED-BLSRMAP-LABEL request that sets the label of a BLSR map on an NE. A
 * constructor checks its arguments, keeps the listener, and fills in the AIDs and the quoted LABEL
 * parameter. The InputCommand base then sends the request and reports the outcome through the four
 * protected hooks below. Each hook reports through renameMapCompleted, where null means success
 * and any string, even an empty one, means failure. Each hook then calls cleanup, which drops the
 * listener so that any later hook reports nothing.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A command for ed-blsrmap-label.
 */
class RenameMapCommand extends InputCommand implements NodalBLSRResource,
	MultiNodesBLSRResource {

    /**
     * Both constructors set this to a non-null value and cleanup clears it. Every hook checks it
     * first, so the listener hears at most one result from a command.
     */
    private NodalBLSRCommandListener listener;
    private boolean is4fConfig = false;

    /**
     * The constructor.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facing facility
     * @param westFac
     *            the west facing facility
     * @param label
     *            the label
     * @param listener
     *            the listener to notify on completion of the command
     */
	protected RenameMapCommand(Session ne, FacilityI eastFac, FacilityI westFac,
			String label, NodalBLSRCommandListener listener) {
        super("ED-BLSRMAP-LABEL", ne, 1, false);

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
        if (label == null) {
            throw new IllegalArgumentException("null label");
        }
		// The label is sent inside double quotes, so a label containing a backslash or a double
		// quote is refused rather than sent. An empty label still passes.
		if (label.indexOf('\\') >= 0 || label.indexOf('\"') >= 0) {
			throw new IllegalArgumentException(
                    "Invalid character(s) in label");
        }

        this.listener = listener;

        // In the two-fiber form the east and west facility AIDs are passed as the two arguments of
        // setAID.
        setAID(eastFac.getAID(), westFac.getAID());
        // Parameter slot 6 carries the label wrapped in quotes: the label Ring1 is sent as
        // "Ring1", with the quotes included.
        setParameter(6, "LABEL", "\""
				+ label + "\"");

    }

    /**
     * The constructor.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param label
     *            the label
     * @param listener
     *            the listener to notify on completion of the command
     */
	protected RenameMapCommand(Session ne, FacilityI eastWrkgFac,
			FacilityI westWrkgFac, FacilityI eastProtFac,
			FacilityI westProtFac, String label,
			NodalBLSRCommandListener listener) {
        super("ED-BLSRMAP-LABEL", ne, 1, false);

        is4fConfig = true;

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
        if (label == null) {
            throw new IllegalArgumentException("null label");
        }
		if (label.indexOf('\\') >= 0 || label.indexOf('\"') >= 0) {
			throw new IllegalArgumentException(
                    "Invalid character(s) in label");
        }

        this.listener = listener;

		// In the four-fiber form the working AIDs are joined with & and so are the protection
		// AIDs. For example, east working A, west working B, east protection C and west protection
		// D give A&B and C&D.
		setAID(eastWrkgFac.getAID() + "&" + westWrkgFac.getAID(),
				eastProtFac.getAID() + "&" + westProtFac.getAID());
        setParameter(6, "LABEL", "\""
				+ label + "\"");
    }

    /**
     * Release references.
     */
    protected void cleanup() {
        // Only the listener is released. A hook called after this sends no callback and only calls
        // cleanup again.
        listener = null;
    }

    /**
     * Handle flow control.
     */
    protected void flowControlled() {
        if (listener != null) {
            String localizedError = session.handleFlowControl();
            // A null message from the session becomes an empty string, so the listener still sees
            // a failure, because null is kept for the success case in parse.
            if (localizedError == null) {
				localizedError = "";
            }
            listener.renameMapCompleted(localizedError);
        }
        cleanup();
    }

    /**
     * Handle a time out.
     */
    protected void handleTimeOut() {
        if (listener != null) {
            String localizedError = session.handleTimeout();
            if (localizedError == null) {
				localizedError = "";
            }
            listener.renameMapCompleted(localizedError);
        }
        cleanup();
    }

    /**
     * Handle an error response.
     */
    protected void handleError(String error) {
        if (listener != null) {
				String localizedError = "";
				// A missing or empty error code maps to the bundle's OP_ERR.UNKNOWN text.
				if (error == null || "".equals(error)) {
					localizedError = nodalBLSRBundle
							.getStringSafely("OP_ERR.UNKNOWN");
				} else {
					// Otherwise the code is first tried as a key in the nodal BLSR bundle. If that
					// lookup throws, the session's own error handling supplies the text.
					try {
						localizedError = nodalBLSRBundle.getString(error);
					} catch (Exception e) {
						localizedError = session.handleError(error);
					}
				}

				listener.renameMapCompleted(localizedError);
        }
        cleanup();
    }

    /**
     * Handle successful completion.
     */
    protected void parse() {
        // A successful reply carries nothing to read here, and null tells the listener that the
        // rename worked.
        if (listener != null) {
            listener.renameMapCompleted(null);
        }
        cleanup();
    }
}
