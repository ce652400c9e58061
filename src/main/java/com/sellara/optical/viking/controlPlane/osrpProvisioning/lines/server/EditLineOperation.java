/*
 * Builds a single ED-OSRP-LINE TL1 command from a requested line. The line is addressed with the
 * OSRP line verb of its control-plane type, and only those editable parameters that carry values
 * are sent.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class EditLineOperation extends BasicTL1Operation implements LineContants {

	/**
	 * The List of line parameters to send to network
	 */
	private static final String[] EDIT_PARAM_LIST = {
		"CMNID",
		"LABEL",
		"OOBCMNID",
		"OSRPLINK",
		"IGNOREFAULTS",
		"BWLCKOEN",
		"SPANLOSSEXCACTION"
	};

	public EditLineOperation(final Session session, final LineModel model, final LineData line) {
		// Looks up the control-plane type from the shelf in the line's AID, then delegates to the
		// other constructor.
		this(session, model, line, ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(session,
				ControlPlaneHelper.getShelfIdFromLineAid(line.getAid())));
	}

	/**
	 * Edits the line with the verb of the control plane type of its shelf.
	 */
	public EditLineOperation(final Session session, final LineModel model, final LineData line,
			final com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo) {

		super(session, model);
		setCommand("ED-OSRP-LINE");
		setAID(OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo)+'-'+line.getAid());

		for (String param : EDIT_PARAM_LIST) {

			// Parameters absent from the map are skipped. LABEL is sent even when it is empty, but
			// the others need a non-empty value; for example, LABEL "" with CMNID "" sends only
			// LABEL. Each value passes through the session's stringToTL1.
			if (line.getProperty(param)!=null && ("LABEL".equalsIgnoreCase( param ) || !line.getProperty(param).equals("")) ) {
				setParameter(param,	((Viking) session).stringToTL1( line.getProperty(param)));
			}

		}
	}
}
