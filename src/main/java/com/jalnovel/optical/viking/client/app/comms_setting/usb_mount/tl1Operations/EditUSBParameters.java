/*
 * Builds and sends an ED-USB TL1 command against the shelf AID given at construction, with the
 * supplied listener added first. Callers fill its parameters through setEditParametersParam, tag
 * it with setUserOperationType and then call executeOperation, which hands off to the inherited
 * execute.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

public class EditUSBParameters extends TL1Operation implements OperationI
{
	public EditUSBParameters(TL1Product product, String shelfAid, CommandListenerI aListener)
	{
		super(product);
		add(aListener);
		setCommand("ED-USB");
		setAID(shelfAid);
	}

	/**
	 * Creates the list of named parameters required to execute the TL1
	 * COMMAND.
	 *
	 * @param editProperties Keeps the parameters and their values.
	 */
	public void setEditParametersParam(VikingProperties editProperties)
	{
		// A null properties object returns before setParameters is reached, so any parameters set
		// earlier stay in place.
		if(null == editProperties)
		{
			return;
		}
		
		ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
		// The full result of buildTL1NamedParameters is copied into a fresh list, which then
		// replaces the operation's parameters.
		params.addAll((ArrayList<TL1CommandParameter>) buildTL1NamedParameters(editProperties, 6));
		setParameters(params);
	}

	/** 
	 * @see com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI#setUserOperationType()
	 */
	public void setUserOperationType()
	{
		setUserObject("EDIT");
	}

	/**
	 * Executes the TL1 command
	 */
	public void executeOperation()
	{
		execute();
	}
}
