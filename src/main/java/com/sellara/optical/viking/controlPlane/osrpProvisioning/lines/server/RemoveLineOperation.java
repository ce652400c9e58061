package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Sends the RMV-OSRP-LINE command for a line.
 */
public class RemoveLineOperation extends BasicTL1Operation implements LineContants
{
	public static final String RMV_OSRP_LINE = "RMV-OSRP-LINE";

	/**
	 * Constructor
	 * @param aSession
	 * @param aModel
	 * @param line
	 */
	public RemoveLineOperation(Session aSession, LineModel aModel,LineData line) 
	{
		this(aSession, aModel, line, ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(aSession,
				ControlPlaneHelper.getShelfIdFromLineAid(line.getAid())));
	}

	/**
	 * Takes the line out of service with the verb of the control plane type of its shelf.
	 */
	public RemoveLineOperation(Session aSession, LineModel aModel, LineData line, com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo)
	{
		super(aSession, aModel);
		setCommand(RMV_OSRP_LINE);
		setAID(LineContants.OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo) + '-' + line.getAid());
	}
	
}
