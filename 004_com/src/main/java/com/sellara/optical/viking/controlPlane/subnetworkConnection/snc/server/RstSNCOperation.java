/*
 * Builds a TL1 operation whose AID and command both come from the caller, and passes completion
 * straight to the base class.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class RstSNCOperation extends BasicTL1Operation{

	public RstSNCOperation(Session session, String aid, String command) {
		super(session);
		setAID(aid);
		setCommand(command);
	}
	
	@Override
	public void commandCompleted() {
		super.commandCompleted();
		
	}
	
}
