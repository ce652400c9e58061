/*
 * Builds a TL1 RST-OSRP-LINE operation whose AID is the control-plane-type-specific OSRP line
 * verb, then a dash, then the line's aid. The shorter constructor derives the CPTypeInfo from the
 * shelf id parsed out of that line aid and delegates to the longer one.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class ResetLineOperation extends BasicTL1Operation implements LineContants
{
	public static final String RST_OSRP_LINE = "RST-OSRP-LINE";
	public ResetLineOperation(Session aSession, LineModel aModel, LineData line){
		this(aSession, aModel, line, ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(aSession,
				ControlPlaneHelper.getShelfIdFromLineAid(line.getAid())));
	}

	/**
	 * Resets the line with the verb of the control plane type of its shelf.
	 */
	public ResetLineOperation(Session aSession, LineModel aModel, LineData line, com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo){
		super(aSession, aModel);
		setAID(OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo) + '-' + line.getAid());
		setCommand(RST_OSRP_LINE);
	}
	

}
