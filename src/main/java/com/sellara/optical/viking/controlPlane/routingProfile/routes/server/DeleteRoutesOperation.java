/*
 * Issues a DLT-DTL TL1 command over the given session, with no command parameters set, and keeps a
 * reference to the routes model.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class DeleteRoutesOperation extends BasicTL1Operation {
	RoutesModel model;

	public DeleteRoutesOperation(RoutesModel aModel, Session aSession, RoutesData aRouteData) {
		super(aSession);
		model = aModel;
		setCommand("DLT-DTL");

	}

	public void commandCompleted() {
		super.commandCompleted();

	}
}
