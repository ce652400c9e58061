package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Sends a single delete command for one OSRP line.
 */
public class DeleteLineOperation extends BasicTL1Operation implements LineContants {

	/**
	 * The TL1 command used to delete an OSRP line
	 */
	private static final String DLT_OSRP_LINE = "DLT-OSRP-LINE";
	/**
	 * The line data that was requested to be deleted
	 */
	private LineData lineToDelete;

	public DeleteLineOperation(final Session aSession, final LineModel aModel,
			final LineData aLine) {
		super(aSession, aModel);
		lineToDelete = aLine;

		// The AID sent is the shelf's OSRP line verb, a hyphen, then the line AID.
		setCommand(DLT_OSRP_LINE );
		//Prefix the line AID with the OSRP line verb of its shelf
		setAID(OSRPLINEVerb.getOSRPLineVerb(session.toString(),
				ControlPlaneHelper.getShelfIdFromLineAid(aLine.getAid()))+'-'+aLine.getAid());

	}

	/**
	 * Returns the a Line that was requested to be deleted
	 * 
	 * @return
	 */
	public LineData getDelRequestedLine() {
		return lineToDelete;
	}
}
