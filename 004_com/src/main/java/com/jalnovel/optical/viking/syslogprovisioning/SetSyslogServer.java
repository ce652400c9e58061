/*
 * Builds and sends one SET-SYSLOG-SERVER command for a shelf, filling its parameters from a
 * SyslogServer, and reports the result through the model's controller. On a complete response it
 * posts a done status, clears the busy flag, hides the edit dialog and runs a new retrieval so the
 * table shows the new settings. On an error reply it clears the dialog's busy state and fires the
 * error; building the error clears the controller's busy state and posts a failure status.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * This class is used for sending "SET-SYSLOG-SERVER" tl1 command
 */
class SetSyslogServer extends SysLogCommands implements SysLogResourceAdapter
{

	private SyslogServer newServer = null;


	/**
	 * Constructor
	 */
	SetSyslogServer(SysLogModel oSLSPModel, SyslogServer oSLSPServer, MemberShelf oMemShelf)
	{
		// The command name is also the operation id, so errors reported through the model carry
		// SET-SYSLOG-SERVER.
		super(SET_SYSLOG_SERVER, oSLSPModel.getSession(), oSLSPModel, SET_SYSLOG_SERVER);

		setAID(oMemShelf.getAID());
		this.newServer = oSLSPServer;
		// set the SLSP server ID
		setParameter(5, 0, this.newServer.getServer_ID());

		// set the status
		setParameter(6, STATE, this.newServer.getStatus());

		// set the Ip
		setParameter(6, IP_ADDRESS, this.newServer.getIpAddress());
		// set the port
		setParameter(6, PORT, this.newServer.getPort());
		// protocol
		setParameter(6, PROTOCOL, this.newServer.getProtocol());

	}


	protected String getErrorLogString()
	{
		getSLSPModel().myController.setBusy(false);
		getSLSPModel().myController.showStatus(SLSPResourceBundle.getStringSafely("EDITING_SYSLOG_SERVER_FAILED"));
		return SLSPResourceBundle.getStringSafely("ERROR_SET_SYSLOG_SERVER");
	}


	protected void handleResponse()
	{
		if (response.isComplete())
		{
			getSLSPModel().myController.showStatus(SLSPResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS_DONE"));
			getSLSPModel().myController.setBusy(false);
			getSLSPModel().myController.getServerEditController().getServerEditDialog().setVisible(false);
			getSLSPModel().myController.refreshActions();
		}
	}


	// overridden
	protected void handleError(String sError)
	{
		// The controller's own busy state is cleared inside getErrorLogString, which fireError
		// calls.
		if (operation == null)
		{
			getSLSPModel().myController.getServerEditController().getServerEditDialog().setBusy(false);
			String sMessage = ((Viking) session).handleError(getErrorDescription(), sError);
			fireError(sMessage);
		}
	}
}
