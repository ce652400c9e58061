package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * Dlt-Add-Cmmt commandset
 *
 */
public abstract class PacketACLListCommandSets extends SequentialCommandSet {

	/**
	 * The edit dialog model.
	 */
	private PacketAclListEditDialogModel addModel;

	/**
	 * Constructor.
	 *
	 * @param model
	 *            The ACL list edit dialog model.
	 */
	protected PacketACLListCommandSets(PacketAclListEditDialogModel model) {
		super(model.getMySession());
		addModel = model;
	}

	/**
	 * Completed
	 */
	protected void completed() {
	}

	/**
	 * Handle flow control.
	 *
	 * @param command
	 *            The command that was flow controlled.
	 *
	 * @see com.jalnovel.tnui.protocol.tl1.InputCommand#flowControlled()
	 */
	public void flowControlled(InputCommand command) {
		// Flow control on any command stops the whole sequence, dropping every command still
		// queued.
		String sessionMsg = session.handleFlowControl();
		abort(sessionMsg);
	}

	/**
	 * Handle error command.
	 * <br>
	 * Handle the error command and calls {@link #abort(String)} with the
	 * appropriate information.
	 * @param error
	 *            The error message.
	 * @param command
	 *            The command that returns a error.
	 */
	public void handleError(InputCommand command, String error ) {
		// The model is told before abort so it can report the failing command while the rest are
		// still being drained.
		String sessionMsg = ((Viking)session).handleError(command.getErrorDescription(), error);
		if(addModel != null)
			addModel.commitCompletedError(sessionMsg, command);
		abort(sessionMsg);
	}

	/**
	 * Handle a timeout.
	 *
	 * @param command
	 *            The command that times out.
	 *
	 * @see com.jalnovel.tnui.protocol.tl1.InputCommand#handleTimeOut()
	 */
	public void handleTimeout(InputCommand command) {
		String sessionMsg = session.handleTimeout();
		abort(sessionMsg);
	}

	/**
	 * Get the model being used by the command set.
	 *
	 * @return The current model.
	 */
	protected PacketAclListEditDialogModel getPacketaclListEditDialogModel() {
		return addModel;
	}

	/**
	 * Abort command.
	 * <br>
	 * Removes all pending commands and fires the error on each of them.
	 *
	 * @param info
	 *            A String description of the abort cause.
	 */
	public void abort(String info) {
		// Each queued command must be a PacketACLListCommands, otherwise the cast fails; removed
		// commands are never sent and only get fireError.
		while(!commands.isEmpty()) {
			((PacketACLListCommands)commands.remove(0)).fireError(info);
		}
	}
}
