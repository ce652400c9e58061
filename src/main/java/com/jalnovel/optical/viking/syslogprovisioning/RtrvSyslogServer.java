/*
 * Sends one RTRV-SYSLOG-SERVER command for a single server ID on the model's selected shelf and
 * turns each reply line into a SyslogServer added to the model. Errors go to the model's retrieval
 * listeners rather than its operation listeners. The controller therefore collects them with other
 * retrieval errors and shows them together when the retrieval completes.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieve the Syslog servers
 */
class RtrvSyslogServer extends SysLogCommands implements SysLogResourceAdapter
{
	private String server = null;


	RtrvSyslogServer(SysLogModel oSLSPModel, String sServer)
	{
		super(RTRV_SYSLOG_SERVER, oSLSPModel.getSession(), oSLSPModel, RTRV_SYSLOG_SERVER);


		// The model's selected shelf must be set before construction, because its AID is read
		// here.
		setAID(oSLSPModel.getSelectedShelf().getAID());
		this.server = sServer;
		setParameter(5, 0, this.server);

	}


	protected String getErrorLogString()
	{
		getSLSPModel().myController.setBusy(false);
		return SLSPResourceBundle.getStringSafely("ERROR_RTRV_SYSLOG_SERVER");
	}


	protected void handleResponse()
	{
		String sState = null;
		String sIpAddress = null;
		String sPort = null;
		String sProtocol = null;
		TL1Line line = null;
		TL1Token data = null;
		// Each reply line adds one server entry tagged with the requested ID. Its state, IP, port
		// and protocol come from the line's name=value items, matched by their TL1 keys.
		while (parsedReplies.hasMoreElements())
		{
			line = parsedReplies.nextElement();
			while (line.hasMoreNameItems())
			{
				data = line.getNextNameItem();
				switch (mapServerData(data.key))
				{
					case INT_STATE:
						sState = data.value;
						break;
					case INT_IP:
						sIpAddress = data.value;
						break;
					case INT_PORT:
						sPort = data.value;
						break;
					case INT_PRTCL:
						sProtocol = data.value;
						break;
				}
				data = null;
			}
			line = null;
			getSLSPModel().addSLSPServer(new SyslogServer(server, sState, sIpAddress, sPort, sProtocol));
		}
	}


	protected void fireError(String sMessage)
	{
		getSLSPModel().fireRetrievalError(new ModelError(getErrorLogString(), sMessage, null, getOperationId()));
	}


	private int mapServerData(String sIdentifier)
	{
		if (STATE.equals(sIdentifier))
		{
			return INT_STATE;
		}
		else if (IP_ADDRESS.equals(sIdentifier))
		{
			return INT_IP;
		}
		else if (PORT.equals(sIdentifier))
		{
			return INT_PORT;
		}
		else if (PROTOCOL.equals(sIdentifier))
		{
			return INT_PRTCL;
		}
		else
			return INT_STATE;
	}
}
