/*
 * Builds a TL1 DLT-RASRVRINFO-DHCP command addressed only by AID and registers the listener for
 * responses. executeOperation sends it, and setUserOperationType tags it "DELETE".
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

public class DeleteDHCPRAServerParameters extends TL1Operation implements
		OperationI {
	

	public DeleteDHCPRAServerParameters(
			TL1Product product,
			String aid,
			CommandListenerI aListener) {
        super(product);
		add(aListener);
		// No parameters are set, so the AID alone selects the entry to delete.
		setCommand("DLT-RASRVRINFO-DHCP");		
		setAID(aid);
	}

	@Override
	public void setUserOperationType() {
		setUserObject("DELETE");
	}
	@Override
	public void executeOperation() {
		execute();
	}
}
