package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

abstract class SysLogCommandSets extends SequentialCommandSet
{

	private SysLogModel slspModel;


	/**
	 * Constructor
	 */
	protected SysLogCommandSets(SysLogModel oSLSPModel)
	{
		super(oSLSPModel.getSession());
		this.slspModel = oSLSPModel;
	}


	/**
	 * Called when the command set is completed. Should be overridden if needed.
	 */
	protected void completed()
	{
	}


	/**
	 * Called when a session flow controlled is seen. Updates model to report the flow control. Do not override.
	 */
	public void flowControlled(InputCommand oCommand)
	{
		String sMessage = (session).handleFlowControl();
		abort(sMessage);

	}


	/**
	 * Called when an error reply is received. Updates the model to report the error. Do not override.
	 */
	public void handleError(InputCommand oCommand, String sError)
	{
		// The model is notified through fireRetrievalError, so the controller sees it via
		// retrievalError and shows it when retrieval completes.
		String sMessage = ((Viking) session).handleError(oCommand.getErrorDescription(), sError);
		if (this.slspModel != null)
		{
			// Every command in this set must be a SysLogCommands, or this cast fails.
			SysLogCommands command = (SysLogCommands) oCommand;
			slspModel.fireRetrievalError(new ModelError(command.getErrorLogString(), sMessage, null, command.getOperationId()));
		}

		completed(oCommand);

	}


	/**
	 * Called when a session timeout occurs. Updates model to report the timeout. Do not override.
	 */
	public void handleTimeout(InputCommand oCommand)
	{
		String sMessage = (session).handleTimeout();
		abort(sMessage);
	}


	protected SysLogModel getSLSPModel()
	{
		return slspModel;
	}


	public void abort(String sMessage)
	{
		// Each pending command is removed before its error fires, so every remaining command
		// reports the abort exactly once.
		while (!commands.isEmpty())
		{
			SysLogCommands comm = (SysLogCommands) (commands.remove(0));
			comm.fireError(sMessage);
		}
		completed();
	}
}
