package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

/**
 * Holds the TACACS shelf attributes. Null strings and 0 mappings mean "not set"; SetAttrTacacs
 * sends only fields that differ from these defaults, and RtrvAttrTacacs fills them from a reply.
 */
public class TACACSAttribute {

	private String state;
	private String accounting;
	private String authorization;

	/**
	 * 0 is the unset value, so a mapping of 0 from the device cannot be told apart from "not set".
	 */
	private int upc1Mapping;
	private int upc2Mapping;
	private int upc3Mapping;
	private int upc4Mapping;
	private int upc5Mapping;

	private String proxy;
	private String ipif;

	/**
	 * Creates an empty {@code TACACSAttribute}
	 */

	public TACACSAttribute() {

		// These assignments match the Java defaults; they state the "not set" meaning explicitly.
		this.state = null;
		this.accounting = null;
		this.authorization = null;

		this.upc1Mapping = 0;
		this.upc2Mapping = 0;
		this.upc3Mapping = 0;
		this.upc4Mapping = 0;
		this.upc5Mapping = 0;

		this.proxy = null;
		this.ipif = null;

	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	/**
	 * @return the ipif
	 */
	public String getIpif() {
		return ipif;
	}

	/**
	 * @param ipif
	 *            the ipif to set
	 */
	public void setIpif(String ipif) {
		this.ipif = ipif;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the authorization
	 */
	public String getAuthorization() {
		return authorization;
	}

	/**
	 * @param authorization
	 *            the authorization to set
	 */
	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	/**
	 * @return the accounting
	 */
	public String getAccounting() {
		return accounting;
	}

	/**
	 * @param accounting
	 *            the accounting to set
	 */
	public void setAccounting(String accounting) {
		this.accounting = accounting;
	}

	/**
	 * @return the upc1Mapping
	 */
	public int getUpc1Mapping() {
		return upc1Mapping;
	}

	/**
	 * @param upc1Mapping
	 *            the upc1Mapping to set
	 */
	public void setUpc1Mapping(int upc1Mapping) {
		this.upc1Mapping = upc1Mapping;
	}

	/**
	 * @return the upc2Mapping
	 */
	public int getUpc2Mapping() {
		return upc2Mapping;
	}

	/**
	 * @param upc2Mapping
	 *            the upc2Mapping to set
	 */
	public void setUpc2Mapping(int upc2Mapping) {
		this.upc2Mapping = upc2Mapping;
	}

	/**
	 * @return the upc3Mapping
	 */
	public int getUpc3Mapping() {
		return upc3Mapping;
	}

	/**
	 * @param upc3Mapping
	 *            the upc3Mapping to set
	 */
	public void setUpc3Mapping(int upc3Mapping) {
		this.upc3Mapping = upc3Mapping;
	}

	/**
	 * @return the upc4Mapping
	 */
	public int getUpc4Mapping() {
		return upc4Mapping;
	}

	/**
	 * @param upc4Mapping
	 *            the upc4Mapping to set
	 */
	public void setUpc4Mapping(int upc4Mapping) {
		this.upc4Mapping = upc4Mapping;
	}

	/**
	 * @return the upc5Mapping
	 */
	public int getUpc5Mapping() {
		return upc5Mapping;
	}

	/**
	 * @param upc5Mapping
	 *            the upc5Mapping to set
	 */
	public void setUpc5Mapping(int upc5Mapping) {
		this.upc5Mapping = upc5Mapping;
	}

}
