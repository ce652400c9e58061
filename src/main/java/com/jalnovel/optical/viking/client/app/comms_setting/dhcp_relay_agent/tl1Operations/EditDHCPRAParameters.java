/*
 * Builds a TL1 ED-RA-DHCP command for a shelf AID and registers the listener.
 * setEditParametersParam turns the given properties into named TL1 parameters and replaces the
 * parameter list with them. executeOperation sends it, and setUserOperationType tags it "EDIT".
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

public class EditDHCPRAParameters extends TL1Operation implements OperationI {

	public EditDHCPRAParameters(TL1Product product, String shelfAid, CommandListenerI aListener) {
		super(product);
		add(aListener);
		setCommand("ED-RA-DHCP");
		setAID(shelfAid);
	}

	/**
	 * Call this before executeOperation so the parameters are part of the command. A null argument
	 * leaves the current parameters as they are.
	 */
	public void setEditParametersParam(VikingProperties editProperties) {
		if (editProperties == null) {
			return;
		}
		// Named parameters are built starting at position 6 of the TL1 message.
		final int STARTPOS = 6; // Starting parameter position in TL1 Message.
		ArrayList<TL1CommandParameter> params = new ArrayList<>();
		params.addAll((ArrayList) buildTL1NamedParameters(editProperties, STARTPOS));
		setParameters(params);

	}

	@Override
    public void setUserOperationType() {
		setUserObject("EDIT");
	}

	@Override
    public void executeOperation() {
		execute();
	}

}
