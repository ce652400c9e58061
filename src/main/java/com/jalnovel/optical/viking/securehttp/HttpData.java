package com.jalnovel.optical.viking.securehttp;

/**
 * HttpData contains the attriubtes of the HTTP server.
 * 
 */
public class HttpData {

	/**
	 * HTTP state
	 */
	private String http = null;

	/**
	 * HTTPS state
	 */
	private String https = null;

	/**
	 * Constructs an instance using the HTTP and HTTPS state
	 * 
	 * @param http
	 * @param https
	 */
	HttpData(String http, String https) {
		// Values are kept as received and either may be null. There are no setters, so an instance
		// never changes after construction.
		this.http = http;
		this.https = https;
	}

	/**
	 * Retrieves the HTTP state
	 * 
	 * @return the server state.
	 */
	public String getHttp() {
		return this.http;
	}

	/**
	 * Retrieves the HTTPS state
	 * 
	 * @return the server state.
	 */
	public String getHttps() {
		return this.https;
	}

}
