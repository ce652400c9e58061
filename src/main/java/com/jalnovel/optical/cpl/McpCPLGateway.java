/*
 * Specialises the CPL gateway for MCP. The adapter is always a RestAdapter built from the
 * connection data, echo toggling does nothing, and login offers only an HTTP connection-type
 * controller on port 443.
 */
package com.jalnovel.optical.cpl;

import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.HttpConnTypeController;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.login.PropertyList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class McpCPLGateway extends CPLGateway {
	
	 /** TL1 prompt used by MCP*/
	private String prompt = "<";
	/**
	 * Shadows the inherited defaultPort, so the HTTP controller gets 443 while code in the parent
	 * still reads its own field.
	 */
	private final String defaultPort = Integer.toString(443);
	
	@Override
	public synchronized void disconnect(IOException ioe) {
	    // Parent cleanup runs first, then the adapter itself is disconnected if one exists.
	    super.disconnect(ioe);
	    if(adapter != null) {
	        adapter.disconnect();
	    }
	}
	
	public McpCPLGateway(PropertyList connectionData) throws IOException {
		super(connectionData);
	}
	
	@Override
	protected void toggleEcho() {
		//this is not used in MCP
	}
	
	/**
	 * MCP uses '<' as prompt
	 * @return MCP TL1 prompt
	 */
	@Override
	protected String getTL1Prompt() {
		return prompt;
	}
	
	@Override
	protected synchronized void createCommAdapter(PropertyList connectionData) throws IOException {
		prompt = "<";
		// UseSSH and connection type are ignored; every connection goes through this adapter.
		adapter = new RestAdapter(connectionData);
	}	
	
	@Override
	public boolean isSupported(int aProperty) {
		if(aProperty == 12) {
			return false;//not supported at the moment
		}
		if(aProperty == 14) {
			return true;
		}
		return super.isSupported(aProperty);
	}	
	
	@SuppressWarnings("static-access")
	@Override
	public synchronized List<ConnectionTypeControllerI> getConnectionTypeControllers() {
		if (connTypeControllers == null) {
			connTypeControllers = new ArrayList<ConnectionTypeControllerI>();
			if(isSupported(14)) {
				connTypeControllers.add(new HttpConnTypeController(defaultPort,"15"));
			}
		}
		return connTypeControllers;
	}
}
