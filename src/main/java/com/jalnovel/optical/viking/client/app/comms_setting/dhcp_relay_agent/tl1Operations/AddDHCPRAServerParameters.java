/*
 * Builds a TL1 ENT-RASRVRINFO-DHCP command for the given AID and registers the listener for its
 * responses. It adds an SRVRIP parameter only when the server data holds a non-blank IP address.
 * executeOperation sends it, and setUserOperationType tags it "ADD".
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.DHCPRAServerData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.Product;

public class AddDHCPRAServerParameters extends TL1Operation implements
		OperationI {	
		
	public AddDHCPRAServerParameters(
		Product product,
		String aid,
		DHCPRAServerData dhcpRAServerData,
		CommandListenerI aListener) {
        super(product);
		add(aListener);
		setCommand("ENT-RASRVRINFO-DHCP");        
		setAID(aid);	
		if (dhcpRAServerData !=null){
		    if (dhcpRAServerData.getIpAddress() != null){
                String ipAddress = dhcpRAServerData.getIpAddress().trim();
                if (ipAddress.length()> 0){ 
                    setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "SRVRIP", ipAddress);
                }
            }
		}
	}

	@Override
	public void setUserOperationType() {
		setUserObject("ADD");
	}

	@Override
	public void executeOperation() {
		execute();
	}
}
