/*
 * Sends RTRV-RASRVRINFO-DHCP for "DHCPRASRVR-n-ALL", so shelf 2 gives "DHCPRASRVR-2-ALL". It
 * appends one DHCPRAServerData, built from the line AID and its SRVRIP value, per response line.
 * Lines that fail to parse are logged and skipped. getIpAddressDataList returns the live list, and
 * cleanUp empties it, so read or copy it before cleanup runs.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.DHCPRAServerData;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

public class GetDHCPRAServerParameters extends TL1Operation implements
		DCNServerResource, OperationI {


	@GuardedBy("itself")
	private final ArrayList<Object> ipList = new ArrayList<Object>();

	public GetDHCPRAServerParameters(
			TL1Product product,
			int shelfNo,
			CommandListenerI aListener) {
        super(product);
		add(aListener);
		setCommand("RTRV-RASRVRINFO-DHCP");
		setAID("DHCPRASRVR-" + shelfNo + "-ALL");
		ipList.clear();
	}

	@Override
	protected void parseLine(TL1Line line) {
		try {
			// Add the server data to the ip list
			DHCPRAServerData data = new DHCPRAServerData(line.getAID(), line
					.getNamedItemValue("SRVRIP"));
			// Entries keep the order in which response lines arrive.
			ipList.add(data);
		
		} catch (RuntimeException e) {
			Context.logError(
					"RetrieveIpVersion: encountered problems parsing response",
					e);
		}
	}

	@GuardedBy("itself")
	public ArrayList<Object> getIpAddressDataList() {
		return (ipList);
	}

	@Override
    protected void cleanUp() {
		// Empty out the list we accumulated
		ipList.clear();
		// And call the base class cleanUp() method
		super.cleanUp();
	}

	@Override
    public void setUserOperationType() {
		setUserObject("RETRIEVE");
	}

	@Override
    public void executeOperation() {
		execute();
	}
}
