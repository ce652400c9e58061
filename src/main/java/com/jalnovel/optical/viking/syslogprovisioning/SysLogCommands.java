package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Abstract class for SLSP tl1 commands. Each subclass represents a TL1 command
 */
abstract class SysLogCommands extends InputCommand
{

	private SysLogModel slspModel;


	private String id;


	/**
	 * Constructor
	 * 
	 * @param sName
	 *            is the TL1 command being sent.
	 * @param oSession
	 *            is the session the command is sent on.
	 * @param oSLSPModel
	 *            is the model that receives the results of this command.
	 * @param sId
	 *            is the operation id of this command.
	 */
	protected SysLogCommands(String sName, Session oSession, SysLogModel oSLSPModel, String sId)
	{
		super(sName, oSession);
		this.slspModel = oSLSPModel;
		this.id = sId;
	}


	/**
	 * Used to fire a Model Error message to the model's operation listeners.
	 * 
	 * @param sMessage
	 *            is the error message to fire.
	 */
	protected void fireError(String sMessage)
	{
		// Goes to operation listeners, unlike the retrieval error path used by the command set.
		slspModel.fireOperationError(new ModelError(getErrorLogString(), sMessage, null, getOperationId()));
	}


	/**
	 * Fires an error to the model's operation listeners.
	 */
	protected void flowControlled()
	{
		// All three handlers report only when no operation is attached.
		if (operation == null)
		{
			String sMessage = (session).handleFlowControl();
			fireError(sMessage);
		}
	}


	/**
	 * Returns the error string to be printed to the log file.
	 */
	protected abstract String getErrorLogString();


	/**
	 * Fires an error to the model's operation listeners. Overrides InputCommand.
	 */
	protected void handleError(String sError)
	{
		if (operation == null)
		{
			String sMessage = ((Viking) session).handleError(getErrorDescription(), sError);
			fireError(sMessage);
		}
	}


	/**
	 * Fires an error to the model's operation listeners.
	 */
	protected void handleTimeOut()
	{
		if (operation == null)
		{
			String sMessage = (session).handleTimeout();

			// A null timeout message is treated as nothing to report.
			if (sMessage != null)
			{
				fireError(sMessage);
			}
		}
	}


	/**
	 * Processes the TL1 response of the command and updates the model.
	 */
	protected abstract void handleResponse();


	/**
	 * Returns the operation id of this command.
	 */
	protected String getOperationId()
	{
		return id;
	}


	/**
	 * Parses the command response to be ready to be queried. Overrides InputCommand.
	 */
	protected void parse()
	{
		// Parsing and model updating happen together; subclasses must consume the replies in
		// handleResponse.
		handleResponse();
	}


	protected SysLogModel getSLSPModel()
	{
		return slspModel;
	}
}
