package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * Runs the per-NE retrieve commands one after another and reports the combined result to the table
 * model.
 */
public class ConsolidatedRetrieveAllNE extends SequentialCommandSet {

	protected ConsolidatedTableModel alarmsTableModel;
	private boolean commandSetSuccess = true;
	private boolean flowControl = false;
	private boolean timeOut = false;
	private boolean error = false;
	private String errorCode;
	private int numProblems = 0;
	private int numRemoved = 0;
	private String errorMessage;

	/**
	 * Partial success applies while at least one command had no problem. When every command
	 * failed, the last update time is blanked instead. Error takes precedence over timeout, and
	 * timeout over flow control.
	 */
	protected void completed() {
		if (commandSetSuccess) {
			// update the views now
			alarmsTableModel.handleSuccess();
			error = false;
			timeOut = false;
		}
		if (numProblems < commands.size() + numRemoved) {
			alarmsTableModel.handlePartialSuccess();
		} else if (numProblems == commands.size() + numRemoved) {
			alarmsTableModel.getcAlarmsModel().setLastUpdateTime("");
		}

		if (error) {
			alarmsTableModel.getcAlarmsModel().retrievalFailure();
			alarmsTableModel.retrieveCompletedError(errorCode);
		} else if (timeOut) {
			alarmsTableModel.getcAlarmsModel().retrievalFailure();
			alarmsTableModel.retrieveCompletedTimeout();
		} else if (flowControl) {
			alarmsTableModel.getcAlarmsModel().retrievalFailure();
			alarmsTableModel.retrieveCompletedFlowControlled();
		}
		// Emptying the command list lets the same instance be sent again.
		commands.removeAllElements();
	}

	/**
	 * Set the flag to indicate that the command was absolutely successful.
	 * While complete() is called even if the command is completed with errors
	 * encountered, to populate the "Time of last update", this method is to be
	 * called if NO errors were encountered by the parse method of the command.
	 *
	 * @param successFlag
	 *            The success status reported to this command by the SubCommand.
	 */
	public void setSuccessFlag(boolean successFlag) {
		commandSetSuccess = successFlag;
	}

	/**
	 * Flow control stops the entire set at once, unlike an error, which only drops that command.
	 */
	public void flowControlled(InputCommand command) {
		abort();
		commandSetSuccess = false;
		numProblems++;
		flowControl = true;
		completed();
	}

	/**
	 * The failed command is removed and the remaining ones keep going. Only the latest error code
	 * is kept.
	 */
	public void handleError(InputCommand command, String errorCode) {
		error = true;
		commandSetSuccess = false;
		numProblems++;
		this.errorCode = errorCode;
		if (commands.remove(command)) {
			numRemoved++;
		}
		send();
	}

	public void completed(InputCommand command) {
		// A broadcast reply that carries summary codes counts as an error even though it
		// completed.
		if (command instanceof TIDCBroadcastInputCommand) {
			TIDCBroadcastInputCommand specificCommand = (TIDCBroadcastInputCommand) command;
			if (specificCommand.getSummaryCodes() != null) {
				error = true;
				commandSetSuccess = false;
				numProblems++;
				errorCode = specificCommand.getSummaryCodeUserError();
			}
		}
		super.completed(command);
	}

	public void handleTimeout(InputCommand command) {
		abort();
		timeOut = true;
		commandSetSuccess = false;
		numProblems++;
		completed();
	}

	protected void setLastUpdateTime(String timeStamp) {
		alarmsTableModel.getcAlarmsModel().setLastUpdateTime(timeStamp);
	}

	private void init(ConsolidatedTableModel model) {
		alarmsTableModel = model;
		commandSetSuccess = true;
		flowControl = false;
		timeOut = false;
		error = false;
		errorCode = null;
		numProblems = 0;
		numRemoved = 0;
	}

	/**
	 * init already assigns the model, so the second assignment has no extra effect.
	 */
	public ConsolidatedRetrieveAllNE(ConsolidatedTableModel model) {
		init(model);
		alarmsTableModel = model;
	}

	public void send() {
		super.send();
	}

}
