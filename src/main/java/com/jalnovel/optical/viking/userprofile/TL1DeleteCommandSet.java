package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Set of Delete commands
 * 
 */
class TL1DeleteCommandSet extends MultiSelectCommandSet implements
		VikingUsrPrflResource {

	/**
	 * Row to highlight at the end of the command set
	 */
	private int rowToHighlight = 0;

	// Constructor
	TL1DeleteCommandSet(VikingUsrPrflModel vupModel) {
		super(vupModel);
	}

	/**
	 * @semantics send the complete notification to the controller, then
	 *            clean up 
	 */
	protected void completed() {
		if (null != model.mcAdapter) {
			// Configuration change
			model.modelChanged();
			// The model change is signalled before the controller is told which row to highlight.
			model.mcAdapter.getController().deleteCompleted(rowToHighlight);
		}
		cleanUp();
	}

	public void completed(InputCommand command) {
		MultiSelectCommand upCommand = (MultiSelectCommand) command; 
		if (upCommand.isSuccess() && upCommand.getUser() != null) {
			// Only a successful delete that carries a user removes that row from the model.
			model.deleteUser(model.findUserLocation(upCommand.getUser()));
		}

		super.completed(command);

	}

	/**
	 * @semantics add the user whose delete failed to the errored user list,
	 *            then continue processing
	 * 
	 * @requires command is of type MultiSelectCommand
	 * 
	 */
	public void handleError(InputCommand command, String err) {
		UserProfile user = ((MultiSelectCommand) command).getUser();
		if (model != null && user != null) {
			// From release 2 on, PIUI is recorded like SDNC and PIUC; on release 1 it is recorded
			// with the "_OLD" suffix. An unlisted code passes the code itself to the parent.
			if ("SDNC".equals(err)
					|| "PIUC".equals(err)
					|| ("PIUI".equals(err) && ((Viking)session).getRelease()>1)) {
				model.addErroredUser(user, err);
				// add a generic error here
				super.handleError(command, null);
			} else if ("PIUI".equals(err)) {
				model.addErroredUser(user, err+"_OLD");
				super.handleError(command, null);
			} else {
				super.handleError(command, err);
			}
		}
	}

	public void send() {
		// Set up to keep highlight where it was
		if (commands.size() > 0) {
			MultiSelectCommand lastDelete = (MultiSelectCommand) commands.lastElement();
			int lastDeleteRow = model.convertRowIndexToView(model.findUser(lastDelete.getUser().getUserId(),lastDelete.getUser().getUserType()));
			// Aims the highlight at the first deleted row, assuming the selection was contiguous.
			// Example: deleting 3 rows ending at view row 7 highlights row 5.
			rowToHighlight = lastDeleteRow - commands.size()+1;
			// If the last deleted row was the last in the table, the highlight moves up one so it
			// stays inside the shrunken table.
			if (lastDeleteRow == model.getRowCount()-1) {
				rowToHighlight--;
			}
		}
		super.send();
	}

}
