/*
 * Retrieves DHCP settings for every entry on a shelf by sending RTRV-DHCP with AID SHELF-<id>-ALL,
 * then turns each reply line into a DHCPData. parse may run several times for one response. Each
 * call drains the lines parsed so far into the dataLines vector. Only once the response is
 * complete is the collected array handed to the listener with the reply date. On error the
 * listener receives null data and a null date with the error text.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_DHCP_SERVER;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

final class GetDHCPOperation extends DCNOperation {

	private CommandContextI context;

	private int shelfId;

	// Used to store the parsed replies
	private Vector dataLines;

	/**
	 * Holds only the most recently built entry; every entry is also kept in dataLines.
	 */
	private DHCPData dhcpData;

	protected GetDHCPOperation(int shelfId, Session ne, CommandContextI context) {
		super("RTRV-DHCP", ne);

		this.context = context;

		this.shelfId = shelfId;

		// aid
		setAID("SHELF-" + shelfId + "-ALL"); //$NON-NLS-1$ //$NON-NLS-2$ 
	}

	@Override
	protected void sendErrorReply(String errMsg) {

		if (context != null) {
			context.getCommandListener().getDHCPCompleted(shelfId, null, null,
					errMsg, context);
		}
		cleanup();
	}

	protected void parse() {
		String SERVER_PARAM_NAME = PARAM_DHCP_SERVER.getTl1ParamName();

		// Created on the first call and kept across calls, so lines from partial replies
		// accumulate until the response completes.
		if (dataLines == null) {
			dataLines = new Vector(2);
		}

		while (parsedReplies.hasMoreElements()) {
			TL1Line tl1Line = parsedReplies.nextElement();
			String aidOW;
			String ip;

			String netmask;
			String gateway;
			String server;
			String defaultlease;
			String maxlease;

			final int PARAM_BLOCK_IDX = 1;
			// With a command version of 25000 or more, the IP is read as the IPADDR named item in
			// block 1; below that, the whole of block 0 is taken as the IP.
			if (isAIDParameterSupported() == true) {
				ip = tl1Line.getNamedItemValueFromBlock("IPADDR", PARAM_BLOCK_IDX); //$NON-NLS-1$
			} else {
				ip = tl1Line.getBlock(0);
			}
			// The entry AID is item 0 of block 0, whichever way the IP was read.
			aidOW = tl1Line.getItem(0, 0);
			netmask = tl1Line.getNamedItemValueFromBlock("NETMASK", PARAM_BLOCK_IDX); //$NON-NLS-1$
			gateway = tl1Line.getNamedItemValueFromBlock("GATEWAY", PARAM_BLOCK_IDX); //$NON-NLS-1$
			server = tl1Line.getNamedItemValueFromBlock(SERVER_PARAM_NAME, PARAM_BLOCK_IDX);
			defaultlease = tl1Line.getNamedItemValueFromBlock("DEFLEASE", PARAM_BLOCK_IDX); //$NON-NLS-1$
			maxlease = tl1Line.getNamedItemValueFromBlock("MAXLEASE", PARAM_BLOCK_IDX); //$NON-NLS-1$

			PARAM_DHCP_SERVER dhcpServer;
			// The raw server text is mapped to its PARAM_DHCP_SERVER instance before it is stored.
			dhcpServer = PARAM_DHCP_SERVER.getInstance(server);

			dhcpData = new DHCPData(aidOW, ip, netmask, gateway, dhcpServer,
					defaultlease, maxlease);

			dataLines.addElement(dhcpData);
		}

		// An incomplete response returns here without notifying, leaving the context in place for
		// the next parse call.
		if (response.isComplete()) {
			
			if (context != null) {
				// An empty vector yields an empty array, not null, so a reply with no lines
				// reports zero entries.
				DHCPData[] theData = new DHCPData[dataLines.size()];
				theData = (DHCPData[]) dataLines.toArray(theData);	
				
				context.getCommandListener().getDHCPCompleted(shelfId, theData,
						getDate(), null, context);
			}
			cleanup();
		}
	}

	protected void cleanup() {
		dhcpData = null;
		this.context = null;
	}

	private boolean isAIDParameterSupported() {

		return (getCommandVersion() >= 25000);
	}
}
