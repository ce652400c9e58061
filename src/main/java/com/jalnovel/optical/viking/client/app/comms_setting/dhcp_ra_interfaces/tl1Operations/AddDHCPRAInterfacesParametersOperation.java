/*
 * Wraps the ENT-RAIF-DHCP TL1 command aimed at a single AID, with the listener registered at
 * construction. setEnterParametersParam turns a property set into the command's named parameters,
 * and setUserOperationType tags the operation as ADD. Both should run before executeOperation,
 * which sends the command.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

public class AddDHCPRAInterfacesParametersOperation extends TL1Operation implements OperationI {
	
	public AddDHCPRAInterfacesParametersOperation(TL1Product product, String aid, CommandListenerI aListener) {
		super(product);
		add(aListener);
		setCommand("ENT-RAIF-DHCP");
		setAID(aid);
	}

	public void setEnterParametersParam(VikingProperties entTl1Properties) {
		// With null properties the parameters are left as they were and nothing is replaced.
		if(entTl1Properties == null)
			return;
		
		ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
		params.addAll(buildTL1NamedParameters(entTl1Properties, 6));
		
		// Replaces the operation's parameter list with the named parameters built from every
		// property.
		setParameters(params);
	}
	
	public void setUserOperationType() {
		setUserObject("ADD");
	}

	public void executeOperation() {   
		execute();
	}

}
