/*
 * Turns one requested line change into a queued chain of TL1 steps that ends with a retrieve, and
 * keeps the first line that retrieve returns. The constructor picks the steps from the requested
 * line and from the label of the model's stored line. operationCompleted takes the retrieve's
 * result before passing each completion to the parent class, and getEditedLine returns it.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

public class EditRetrieveLineOperation extends RefreshMultipleOperation implements LineContants {

	/**
	 * The line edited
	 */
	private LineData editedLine;
	
	public EditRetrieveLineOperation(final Session session, final LineModel model,
			final LineData line) {

		super(session, model);

		setParallelOperations(1);
		setAbortOnFailure(true);

		// Queue the state change and/or the parameter edit, then retrieve the line
		boolean idPSTChange = false;
		boolean isOtherValueChange = false;

		// A state change is wanted when the requested primary state ("pst") is non-empty;
		// getPrimaryState gives "" when the key is absent.
		if(line.getPrimaryState()!=null && !line.getPrimaryState().equals("")){
			idPSTChange = true;
		}
		// Any other edit means the label differs from the model's stored line, or any of common
		// id, OOB common id, OSRP link, span loss action, bandwidth lockout or ignore-faults
		// carries a value.
		if(!line.getLabel().equals(model.getLineData(line.getAid()).getLabel()) || !line.getCommonId().equals("") || !line.getOOBCommonId().equals("" ) 
				|| !line.getOsrpLink().equals("") || !line.getSpanLossValue().equals("") || !line.getBwLockOut().isEmpty() || !line.getIgnoreFaultValue().isEmpty()  ){
			isOtherValueChange = true;
		}
		
		// The order depends on the target state: for "IS" the edit is queued before the reset, for
		// "OOS" the remove comes first. For example, pst "OOS" plus a new label queues Remove,
		// Edit, then Retrieve. A state other than IS or OOS queues no change step, only the
		// retrieve.
		if( idPSTChange && isOtherValueChange ){
			if(line.getPrimaryState().equals("IS")){
				addOperation(new EditLineOperation(session, model, line));
				addOperation(new ResetLineOperation(session, model, line));
			}else if(line.getPrimaryState().equals("OOS") ){
				addOperation(new RemoveLineOperation(session, model, line));
				addOperation(new EditLineOperation(session, model, line));
			}
		} else if (idPSTChange){					
			if(line.getPrimaryState().equals("IS")){
				addOperation(new ResetLineOperation(session, model, line));
			}else if(line.getPrimaryState().equals("OOS") ){
				addOperation(new RemoveLineOperation(session, model, line));
			}
		}
		else if (isOtherValueChange){					
			addOperation(new EditLineOperation(session, model, line));
		}
		
		addOperation(new RetrieveLineOperation(
				session,
				model,
				OSRPLINEVerb.getOSRPLineVerb(session.toString(),
						ControlPlaneHelper.getShelfIdFromLineAid(line.getAid()))+'-'+line.getAid()));
	}

	/**
	 * @see RefreshMultipleOperation#operationCompleted(Operation, Object)
	 */
	@Override
	public void operationCompleted(final Operation operation, final Object tag) {
		// Only the first retrieved line is kept; a null or empty result leaves editedLine
		// unchanged.
		if (operation instanceof RetrieveLineOperation) {
			if( ((RetrieveLineOperation)operation).getLineData()!=null && ((RetrieveLineOperation)operation).getLineData().size() > 0){
				editedLine = ((RetrieveLineOperation)operation).getLineData().get(0);
			}
		}
		super.operationCompleted(operation, tag);
	}

	/**
	 * Returns the edited line, null if none
	 * @return LineData
	 */
	LineData getEditedLine() {
		return editedLine;
	}
}
