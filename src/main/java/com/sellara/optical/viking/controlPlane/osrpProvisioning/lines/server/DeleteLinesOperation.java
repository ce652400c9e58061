package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * Deletes several lines in turn, one command per line.
 */
public class DeleteLinesOperation extends RefreshMultipleOperation {

	/**
	 * The line data that was requested to be deleted
	 */
	private List<LineData> linesToDelete;

	/**
	 * 
	 * @param session
	 * @param model
	 * @param linesToDelete
	 */
	public DeleteLinesOperation(final Session session, final LineModel model,
			final List<LineData> linesToDelete) {
		super(session, model);
		//Delete the lines one at a time
		setParallelOperations(1);
		// A failed delete does not stop the rest, so every requested line is still attempted.
		setAbortOnFailure(false);
		

		this.linesToDelete = linesToDelete;
		
		// An empty list queues no operations.
		for(final LineData aLine : linesToDelete){
			addOperation(new DeleteLineOperation(session, model, aLine));
		}
		
	}

	/**
	 * Returns the a list of Lines data that was requested to be deleted
	 * 
	 * @return
	 */
	public List<LineData> getDelRequestedLines() {
		return linesToDelete;
	}
	
}
