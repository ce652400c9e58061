/*
 * Adds a line and then retrieves it within one refresh operation, recording the first line the
 * retrieve returns so that getAddedLine can report it. The add is queued before the retrieve.
 * operationCompleted captures the retrieve's result before handing each completion to the parent
 * class.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

public class AddRetrieveLineOperation extends RefreshMultipleOperation implements LineContants{

	/**
	 * The line added
	 */
	private LineData addedLine;

	public AddRetrieveLineOperation(Session session, LineModel model,
			LineData line) {
		super(session, model);

		setParallelOperations(1);
		setAbortOnFailure(true);

		addOperation(new AddLineOperation(session, model, line));
		
		// The retrieve AID needs the shelf's OSRP line verb as a prefix. If the AID already
		// contains that verb it is used as given; otherwise verb + '-' + AID is built, with the
		// shelf taken from getShelfIdFromAid.
		if(line.getAid().contains(OSRPLINEVerb.getOSRPLineVerb( session.toString(),
				ControlPlaneHelper.getShelfIdFromLineAid(line.getAid())))){
			addOperation(new RetrieveLineOperation(session, model, line.getAid()));
		}else{
			addOperation(new RetrieveLineOperation(session, model, OSRPLINEVerb.getOSRPLineVerb(
					session.toString(),ControlPlaneHelper.getShelfIdFromAid(line.getAid())) + '-' +line.getAid()));
		}
	}

	/**
	 * @see RefreshMultipleOperation#operationCompleted(Operation, Object)
	 */
	@Override
	public void operationCompleted(final Operation operation, final Object tag) {
		// A null or empty retrieve result leaves addedLine as it was.
		if (operation instanceof RetrieveLineOperation) {
			if( ((RetrieveLineOperation)operation).getLineData()!=null && ((RetrieveLineOperation)operation).getLineData().size() > 0){
				addedLine = ((RetrieveLineOperation)operation).getLineData().get(0);
			}
		}
		super.operationCompleted(operation, tag);
	}

	/**
	 * Returns the added line, null if none
	 * @return LineData
	 */
	LineData getAddedLine() {
		return addedLine;
	}
}
