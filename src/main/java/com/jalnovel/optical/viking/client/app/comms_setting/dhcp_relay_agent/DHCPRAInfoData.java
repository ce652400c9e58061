/*
 * Pairs a shelf ID with its DHCP relay agent mode. The shelf ID is fixed at construction, while
 * the mode can be replaced later through setDHCPRAData.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

public class DHCPRAInfoData {

	private String shelfId = null;
	private DHCPRAData dhcpRAData = null;
	
	public DHCPRAInfoData(String shelfId, DHCPRAData dhcpRAData) {
		this.shelfId = shelfId;
		this.dhcpRAData = dhcpRAData;
	}
	
	/**
	 * @return shelfId key
	 */
	public String getShelfId() {
		return shelfId;
	}
	
	/**
	 * getter method 
	 */
	public DHCPRAData getdhcpRAValue(){
		return dhcpRAData;
	}
	
	/**
	 * setter method
	 */
	public void setDHCPRAData(DHCPRAData dhcpRAData){
		this.dhcpRAData = dhcpRAData;
	}
	
}
