/*
 * Sends an UNMNT-USB TL1 command to the shelf AID given at construction, with the listener added
 * first, and sets no parameters of its own. setUserOperationType tags it as a DELETE operation,
 * and executeOperation runs the inherited execute.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

public class UnmountUSBParameters extends TL1Operation implements	OperationI  
{
	public UnmountUSBParameters(TL1Product product, String shelfAid, CommandListenerI aListener) {
		super(product);
		add(aListener);
		setCommand("UNMNT-USB");
		setAID(shelfAid);
	}

	/** 
	 * @see com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI#setUserOperationType()
	 */
	public void setUserOperationType() {
		setUserObject("DELETE");
	}

	/**
	 * Executes the TL1 command
	 */
	public void executeOperation() {
		execute();
	}

}
