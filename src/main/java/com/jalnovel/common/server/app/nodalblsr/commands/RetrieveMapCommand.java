/*
 * Builds and handles one RTRV-BLSRMAP request that reads a BLSR map from an NE and turns the reply
 * into a BLSRMap for the listener. The two constructors differ in which facility fields they fill
 * and in whether they set is4fConfig. parse uses that flag to choose the two-fiber or the
 * four-fiber BLSRMap constructor. The failure hooks report a null map with a non-null error text,
 * while parse reports a map with a null error. Each hook ends with cleanup, so the listener hears
 * at most one result.
 */
package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.common.server.app.nodalblsr.BLSRFormatUtility;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A command for rtrv-blsrmap.
 */
public class RetrieveMapCommand extends InputCommand implements NodalBLSRResource, MultiNodesBLSRResource {

	private NodalBLSRCommandListener listener;
	private FacilityI eastWrkgFac;
	private FacilityI westWrkgFac;
	private FacilityI eastProtFac;
	private FacilityI westProtFac;

	/**
	 * Only the four-fiber constructor sets this. parse reads it to pick the BLSRMap constructor
	 * and the facilities passed to it.
	 */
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
	 * @param listener
	 *            the listener to notify on completion of the command
	 */
	protected RetrieveMapCommand(Session ne, FacilityI eastFac, FacilityI westFac,
                                 NodalBLSRCommandListener listener) {
		super("RTRV-BLSRMAP", ne, 1, false);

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

		// Only two facility fields are filled here: east goes to eastWrkgFac and west to
		// eastProtFac. These are the pair that parse hands to the two-fiber BLSRMap constructor,
		// and westWrkgFac and westProtFac stay null.
		eastWrkgFac = eastFac;
		eastProtFac = westFac;

		this.listener = listener;
		setAID(eastFac.getAID(), westFac.getAID());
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
	 * @param listener
	 *            the listener to notify on completion of the command
	 */
	protected RetrieveMapCommand(Session ne, FacilityI eastWrkgFac,
			FacilityI westWrkgFac, FacilityI eastProtFac,
			FacilityI westProtFac, NodalBLSRCommandListener listener) {
        super("RTRV-BLSRMAP", ne, 1, false);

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

		this.eastWrkgFac = eastWrkgFac;
		this.westWrkgFac = westWrkgFac;
		this.eastProtFac = eastProtFac;
		this.westProtFac = westProtFac;

        this.listener = listener;

		// The working AIDs are joined with & and so are the protection AIDs; for example, working
		// A and B with protection C and D give A&B and C&D.
		setAID(eastWrkgFac.getAID() + "&" + westWrkgFac.getAID(),
				eastProtFac.getAID() + "&" + westProtFac.getAID());
	}

    /**
     * Release references.
     */
    protected void cleanup() {
        listener = null;
    }

    /**
     * Handle flow control.
     */
    protected void flowControlled() {
        if (listener != null) {
            String localizedError = session.handleFlowControl();
            // A null message from the session becomes an empty string, so the listener gets a
            // non-null error together with a null map.
            if (localizedError == null) {
				localizedError = "";
            }
			listener.retrieveMapCompleted(null, getDate(), localizedError);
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
			listener.retrieveMapCompleted(null, getDate(), localizedError);
        }
        cleanup();
    }

    /**
     * Handle an error response.
     */
    protected void handleError(String error) {
        if (listener != null) {
				String localizedError = "";
				// A missing error code gives the OP_ERR.UNKNOWN text. Otherwise the code is looked
				// up as a bundle key, and the session translates it if that lookup throws.
				if (error == null || "".equals(error)) {
					localizedError = nodalBLSRBundle
							.getStringSafely("OP_ERR.UNKNOWN");
				} else {
					try {
						localizedError = nodalBLSRBundle.getString(error);
					} catch (Exception e) {
						localizedError = session.handleError(error);
					}
				}

				listener.retrieveMapCompleted(null, getDate(), localizedError);
        }
        cleanup();
    }

    /**
     * Handle successful completion.
     */
    protected void parse() {
        // Without a listener there is nobody to receive the map, so the reply is not parsed at
        // all.
        if (listener == null) {
            cleanup();
            return;
        }

        BLSRMap map = null;

        // Only the first reply line is read, and any further lines are ignored.
        if (parsedReplies.hasMoreElements()) {
            TL1Line tl1Line = parsedReplies.nextElement();

            Object[] lists;
			int[] apsids;
			String[] sysids;
			String label;

            // Item (1, 0) of the line holds the map string. parseMapString returns the APS IDs as
            // an int array at index 0 and the system IDs as a String array at index 1.
            lists = BLSRFormatUtility.parseMapString(tl1Line.getItem(1, 0));
            apsids = (int[]) lists[0];
            sysids = (String[]) lists[1];
            // A reply without a LABEL value gives an empty label instead of null.
            label = tl1Line.getNamedItemValue("LABEL");
            if (label == null) {
                label = "";
            }

			// The four-fiber map gets all four facilities; the two-fiber map gets only the east
			// and west facilities stored by the first constructor.
			if (is4fConfig) {
				map = new BLSRMap(eastWrkgFac, westWrkgFac, eastProtFac,
						westProtFac, apsids, sysids, label);
			} else {
				map = new BLSRMap(eastWrkgFac, eastProtFac, apsids, sysids,
						label);
			}
        }

        // When there was no reply line, an empty map is built for the same facilities, with no APS
        // IDs, null system IDs and an empty label. This way the listener always receives a
        // non-null map on success.
        if (map == null) {
			if (is4fConfig) {
				map = new BLSRMap(eastWrkgFac, westWrkgFac, eastProtFac,
						westProtFac, new int[0], null, "");
			} else {
				map = new BLSRMap(eastWrkgFac, eastProtFac, new int[0], null,
						"");
			}
        }

		// The null error marks success, and the timestamp comes from the base command's getDate.
		listener.retrieveMapCompleted(map, getDate(), null);
        cleanup();
    }
}
