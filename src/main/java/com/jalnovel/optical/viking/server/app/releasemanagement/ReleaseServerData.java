/*
 * Holds one release server entry: its URL as a URLModel with the protocol lowercased, plus a
 * status string and a server identifier, all fixed at construction and exposed through getters.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.widgets.url.URLModel;

public class ReleaseServerData {
	private final URLModel releaseServer;
	private final String serverStatus;
	private final String releaseServerID;

	public ReleaseServerData(String releaseServer, String serverStatus, String serverType) {
		this.releaseServer = getReleaseServer(releaseServer);
		this.serverStatus = serverStatus;
		
		// The serverType argument is stored as the server ID, so callers pass labels such as
		// "Server 1" here.
		this.releaseServerID = serverType;
	}
	
	/**
	 * Lowercases the parsed protocol, so "HTTP" becomes "http"; a null protocol is left unchanged.
	 */
	private URLModel getReleaseServer(String url) {
		URLModel releaseServer = new URLModel(url);
		if (null != releaseServer) {
			String protocol = releaseServer.getProtocol();
			if (null != protocol) {
				releaseServer.setProtocol(protocol.toLowerCase());
			}
		}
		return releaseServer;

	}
	
	public URLModel getReleaseServer() {
		return this.releaseServer;
	}
	
	public String getServerStatus() {
		return this.serverStatus;
	}
	
	/**
	 * The server ID is not part of this text.
	 */
	public String toString() {
		return "ReleaseServer: " + releaseServer + "," + serverStatus;
	}
	public String getReleaseServerID() {
		return releaseServerID;
	}
}
