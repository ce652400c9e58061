package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

/**
 * 
 *	<p>
 *  This class represents an entry in the NETCONF model
 *  <p>
 *
 */
public class NetConfData {
	/**
	 * Each entry pairs a shelf id with its NETCONF state. The state can change later, but the
	 * shelf id cannot.
	 */
	private String shelfId = null; 
	private NETCONF_STATE_DATA value = null;
	
	/**
	 * NetConfData constructor
	 * @param shelfId shelf id
	 * @param value state value
	 */
	public NetConfData(String shelfId, NETCONF_STATE_DATA value) {
		super();
		this.shelfId = shelfId;
		this.value = value;
	}

	/**
	 * Get shelf id
	 * @return shelf id
	 */
	public String getShelfId() {
		return shelfId;
	}

	/**
	 * Get State value
	 * @return state value
	 */
	public NETCONF_STATE_DATA getValue() {
		return value;
	}

	/**
	 * Set state value
	 * @param value state value
	 */
	public void setStateValue(NETCONF_STATE_DATA value) {
		this.value = value;
	}

}
