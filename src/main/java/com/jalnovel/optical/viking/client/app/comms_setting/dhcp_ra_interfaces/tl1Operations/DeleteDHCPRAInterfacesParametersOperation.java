/*
 * Wraps the DLT-RAIF-DHCP TL1 command, which needs only the AID and no parameters.
 * setUserOperationType marks it as DELETE before executeOperation sends it.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

public class DeleteDHCPRAInterfacesParametersOperation extends TL1Operation implements OperationI {
	
	public DeleteDHCPRAInterfacesParametersOperation(TL1Product product, String aid, CommandListenerI aListener) {
		super(product);
		add(aListener);
		setCommand("DLT-RAIF-DHCP");
		setAID(aid);	
	}

	public void setUserOperationType() {
		setUserObject("DELETE");
	}

	public void executeOperation(){
		execute();
	}
}
