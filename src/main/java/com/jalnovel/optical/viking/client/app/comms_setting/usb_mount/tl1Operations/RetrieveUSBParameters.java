/*
 * Issues RTRV-USB for all USB ports of one shelf and turns each response line into a USBInfoData
 * record kept in usbDataList. The inherited execute drives the exchange, and parseLine, an
 * override of the inherited hook, handles one response line at a time. Callers read the records
 * through getUSBDataList, and cleanUp empties that same list.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.USBInfoData;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.USB_AUTOMOUNT_DATA;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.USB_DESCRIPTION;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.USB_STATUS_DATA;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

import net.jcip.annotations.GuardedBy;

public class RetrieveUSBParameters extends TL1Operation implements
		OperationI {
	@GuardedBy("itself")
	private final List<Object> usbDataList;

	public RetrieveUSBParameters(TL1Product product, int shelfNo,
			CommandListenerI aListener) {
		super(product);
		usbDataList = new ArrayList<Object>();
		add(aListener);
		setCommand("RTRV-USB");
		// Builds the shelf-wide AID, so shelf 2 gives "USB-2-ALL".
		setAID("USB-" + shelfNo + "-ALL");
		usbDataList.clear();
	}

	/**
	 * Parses TL1Line object received after executing RTRV-USB Command and
	 * creates new USBInfoData object and stores them into usbDataList
	 * 
	 * @param tl1Line
	 *            TL1Line object
	 */
	protected void parseLine(TL1Line tl1Line) {
		try {
			USB_AUTOMOUNT_DATA USBAutoMountValue = null;
			USB_STATUS_DATA USBStatusValue = null;
			USB_DESCRIPTION USBDescription = null;
			USBAutoMountValue = USB_AUTOMOUNT_DATA.getInstance(tl1Line
					.getNamedItemValue(USB_AUTOMOUNT_DATA.getTl1ParamName()));
			USBStatusValue = USB_STATUS_DATA.getInstance(tl1Line
					.getNamedItemValue(USB_STATUS_DATA.getTl1ParamName()));
			USBDescription = USB_DESCRIPTION.getInstance(tl1Line
					.getNamedItemValue(USB_DESCRIPTION.getTl1ParamName()));

			// An EMPTY status replaces whatever description the line carried with
			// USB_DESCRIPTION.EMPTY, so a stored record never pairs an empty status with another
			// description.
			if (USB_STATUS_DATA.EMPTY.equals(USBStatusValue)) {
				USBDescription = USB_DESCRIPTION.EMPTY;
			}
			// The record takes its AID from the response line, not from the shelf-wide AID that
			// was sent.
			USBInfoData usbData = new USBInfoData(tl1Line.getAID(),
					USBAutoMountValue, USBStatusValue, USBDescription);
			usbDataList.add(usbData);
		} catch (RuntimeException exception) {
			Context.logError("RetrieveUSB: encountered problems parsing response", exception);
		}
	}

	/**
	 * Return usbDataList
	 * 
	 * @return ArrayList:USBdata list
	 */
	@GuardedBy("itself")
	public ArrayList<Object> getUSBDataList() {
		// Returns the live list itself, not a copy, so a caller holding it also sees the clear
		// done later by cleanUp.
		return (ArrayList<Object>) usbDataList;
	}

	/**
	 * Clean up method to clean up data
	 */
	@Override
	protected void cleanUp() 
	{
		// Records are discarded before the superclass runs its own cleanup.
		usbDataList.clear();
		super.cleanUp();
	}
	
	/**
	 * @see com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI#setUserOperationType()
	 */
	public void setUserOperationType() {
		setUserObject("RETRIEVE");
	}

	/**
	 * Executes the TL1 command
	 */
	public void executeOperation() {
		execute();
	}

}
