/*
 * Sends ED-SNCG with RTEOPR=MANSWITCH for the given group SNC AID; for every line, the parsed
 * result is the command's own response field, unchanged.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class EditGroupSNCCommandForMS extends FSMCommand
<Response> {
	public EditGroupSNCCommandForMS(Session session, String sncg) {
		super("ED-SNCG",session, sncg);		
		setParameter(6, "RTEOPR", "MANSWITCH");
	}

	@Override
	protected Response parseLine(TL1Line line) {
		return response;
	}
}
