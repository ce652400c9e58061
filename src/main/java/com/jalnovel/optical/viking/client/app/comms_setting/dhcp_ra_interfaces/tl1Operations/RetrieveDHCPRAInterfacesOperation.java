package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.DHCPRAInterfacesData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

/**
 * Retrieves every DHCP relay agent interface of one shelf; each response line becomes a
 * DHCPRAInterfacesData entry in dataLines.
 */
public class RetrieveDHCPRAInterfacesOperation extends TL1Operation implements OperationI {

	/** Global collection used to store the data */
	@GuardedBy("itself")
	private final ArrayList<Object>  dataLines = new ArrayList<Object> ();

	public RetrieveDHCPRAInterfacesOperation(TL1Product product, int shelfNo, CommandListenerI aListener) {
		super(product);
		add(aListener);
		setCommand("RTRV-RAIF-DHCP");
		// For example, shelf 3 gives the AID "DHCPRA-3-ALL".
		setAID("DHCPRA-"+shelfNo+"-ALL");
		dataLines.clear();
	}
	public void setUserOperationType() {
		setUserObject("RETRIEVE");
	}

	/**
	 * Execute the attempt to retrieve data
	 * 
	 */
	public void executeOperation() {
		execute();
	}
	
	/**
	 * Return the DHCPRAInterfaces data list
	 * 
	 * @return ArrayList
	 */
	public ArrayList<Object>  getDHCPRAInterfacesData() {
		return dataLines;
	}
	
	/** 
	 * Parse a line of the TL1 response
	 * 
	 * @param tl1Line
	 */
	protected void parseLine( TL1Line tl1Line ) {
		// The first item of block 0 is the interface AID; CIRCUIT and PLAINRA may be null if the
		// line omits them.
		String aidShelf = tl1Line.getItem(0, 0);
		DHCPRAInterfacesData data = new DHCPRAInterfacesData(aidShelf, tl1Line.getNamedItemValue("CIRCUIT"), 
				tl1Line.getNamedItemValue("PLAINRA"));
		dataLines.add(data);
	}
	
	/**
	 * Clean up the collection
	 */
	protected void cleanUp(){
		// The list is cleared before the superclass cleanup, so no stale lines remain for a later
		// run.
		dataLines.clear();
		super.cleanUp();
	}

}
