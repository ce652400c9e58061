package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

/**
 * This class represents a DHCP row - consisting of of application identifier
 * and IP address of the DHCP server.
 *
 */
public class DHCPRAServerData{

	private String aid = "";
	private String ipAddress = "";

	/**
	 * Constructor
	 * @param aidName the DHCP AID
	 * @param ipAddress the IP associated with the AID
	 */
	public DHCPRAServerData(String aidName, String ipAddress) {
		// No null check; an AID or address passed as null is stored unchanged.
		aid = aidName;
		this.ipAddress = ipAddress;
	}

	/**
	 * Copy-constructor
	 * @param data to copy
	 */
	public DHCPRAServerData(DHCPRAServerData data) {
		aid = data.aid;
		this.ipAddress = data.ipAddress;
	}
	
	/** @return the IP address */
	public String getIpAddress() {return ipAddress; }
	/** @return application identifier */
	public String getAid() {return aid;}

}
