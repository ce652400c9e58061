package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces;

/**
 * This Data object stores the dhcp ra interfaces data.
 * 
 * 
 */
public class DHCPRAInterfacesData {

	/**
	 * Holds one table row in the form the TL1 response or event gives it; the model adds any bay
	 * ID only when a cell is displayed.
	 */
	private String aid;

	private String circuit;

	private String plainRA;

	public DHCPRAInterfacesData(String aid, String circuit, String plainRA) {
		this.aid = aid;
		this.circuit = circuit;
		this.plainRA = plainRA;
	}

	/**
	 * @return the aid
	 */
	public String getAid() {
		return aid;
	}

	/**
	 * @param aid
	 *            the aid to set
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * @return the circuit
	 */
	public String getCircuit() {
		return circuit;
	}

	/**
	 * @param circuit
	 *            the circuit to set
	 */
	public void setCircuit(String circuit) {
		this.circuit = circuit;
	}

	/**
	 * @return the plainRA
	 */
	public String getPlainRA() {
		return plainRA;
	}

	/**
	 * @param plainRA
	 *            the plainRA to set
	 */
	public void setPlainRA(String plainRA) {
		this.plainRA = plainRA;
	}

}
