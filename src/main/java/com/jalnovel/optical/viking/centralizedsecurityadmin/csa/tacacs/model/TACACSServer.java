/*
 * Holds one TACACS server's settings and ten request and error counters, all kept as strings. The
 * settings are name, address, port, timeout, state, AID, shared secret and its confirmation.
 * Identity rests on the server name alone: toString returns it, and equals and hashCode are built
 * on toString. Two objects with the same name but different addresses or counters therefore
 * compare equal. Objects are mutable and are filled through the long constructor, the copy
 * constructor or setters one field at a time.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

import java.util.Objects;

public class TACACSServer {

	private String aid = null;
	private String sharedSecret = null;
	private String confirmedSharedSecret = null;
	private String serverName;
	private String ipAddress = null;
	private String port = null;
	private String state = null;
	private String timeOut = null;
	
	private String totalReq = null;
	private String acceptedReq = null;
	private String rejectedReq = null;
	private String readTimeout = null;
	private String writeTimeout = null;
	private String sendError = null;
	private String connectionError = null;
	private String authenError = null;
	private String authorError = null;
	private String accountError = null;
	
	/**
	 * Copies the name, connection settings and all ten counters, but not the AID, shared secret or
	 * confirmed shared secret, which stay null in the copy. Passing null throws
	 * NullPointerException.
	 */
	public TACACSServer(TACACSServer server) {
		this(server.getServerName(), server.getIpAddress(), server.getPort(),
				server.getTimeOut(), server.getState(), server.getTotalReq(),
				server.getAcceptedReq(), server.getRejectedReq(), server.getReadTimeout(),
				server.getWriteTimeout(), server.getSendError(), server.getConnectionError(),
				server.getAuthenError(), server.getAuthorError(), server.getAccountError());
	}

	/**
	 * Every parameter is a String, so the compiler cannot catch a swapped argument. Note that
	 * timeOut comes before state, and the copy constructor must keep this order.
	 */
	public TACACSServer(String serverName, String ipAddress, String port,
			String timeOut, String state, String totalReq, String acceptedReq,
			String rejectedReq, String readTimeout, String writeTimeout, String sendError,
			String connectionError, String authenError, String authorError, String accountError){
		this.serverName = serverName;
		this.ipAddress = ipAddress;
		this.port = port;
		this.timeOut = timeOut;
		this.state = state;
		this.totalReq = totalReq;
		this.acceptedReq = acceptedReq;
		this.rejectedReq = rejectedReq;
		this.readTimeout = readTimeout;
		this.writeTimeout = writeTimeout;
		this.sendError = sendError;
		this.connectionError = connectionError;
		this.authenError = authenError;
		this.authorError = authorError;
		this.accountError = accountError;
	}

	/**
	 * Leaves every field null, including the server name, which must be set before hashCode is
	 * called.
	 */
	public TACACSServer() {

	}

	public String getTotalReq() {
		return totalReq;
	}

	public String getAcceptedReq() {
		return acceptedReq;
	}

	public String getRejectedReq() {
		return rejectedReq;
	}

	public String getReadTimeout() {
		return readTimeout;
	}

	public String getWriteTimeout() {
		return writeTimeout;
	}

	public String getSendError() {
		return sendError;
	}

	public String getConnectionError() {
		return connectionError;
	}

	public String getAuthenError() {
		return authenError;
	}

	public String getAuthorError() {
		return authorError;
	}

	public String getAccountError() {
		return accountError;
	}

	public void setTotalReq(String totReq) {
		this.totalReq = totReq;
	}

	public void setAcceptedReq(String accptReq) {
		this.acceptedReq = accptReq;
	}

	public void setRejectedReq(String rejtReq) {
		this.rejectedReq = rejtReq;
	}

	public void setReadTimeout(String rdTimeout) {
		this.readTimeout = rdTimeout;
	}

	public void setWriteTimeout(String wtTimeout) {
		this.writeTimeout = wtTimeout;
	}

	public void setSendError(String sndError) {
		this.sendError = sndError;
	}

	public void setConnectionError(String connectError) {
		this.connectionError = connectError;
	}

	public void setAuthenError(String authError) {
		this.authenError = authError;
	}

	public void setAuthorError(String authoError) {
		this.authorError = authoError;
	}

	public void setAccountError(String acctError) {
		this.accountError = acctError;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSharedSecret() {
		return sharedSecret;
	}

	public void setSharedSecret(String sharedSecret) {
		this.sharedSecret = sharedSecret;
	}

	public String getConfirmedSharedSecret() {
		return confirmedSharedSecret;
	}

	public void setConfirmedSharedSecret(String confirmedSharedSecret) {
		this.confirmedSharedSecret = confirmedSharedSecret;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getPort() {
		return port;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setIpAddress(String ipAdr) {
		ipAddress = ipAdr;
	}

	public void setPort(String prt) {
		port = prt;
	}

	public void setTimeOut(String tOut) {
		timeOut = tOut;
	}

	/**
	 * Package-private alias for the server name; changing the name through either setter also
	 * changes toString, equals and hashCode.
	 */
	String getServerTypeName() {
		return serverName;
	}

	void setServerTypeName(String sName) {
		serverName = sName;
	}

	public String toString() {
		return serverName;
	}

	// Servers are equal when their names match, consistent with hashCode()
	public boolean equals(Object obj) {
		return obj instanceof TACACSServer && Objects.equals(toString(), obj.toString());
	}

	/**
	 * toString().hashCode() throws NullPointerException while the name is null, whereas equals
	 * tolerates a null name. Renaming a server held in a HashSet or as a HashMap key changes its
	 * hash, so remove it before calling setServerName and add it back afterwards.
	 */
	public int hashCode() {
		return (toString()).hashCode();
	}
}
