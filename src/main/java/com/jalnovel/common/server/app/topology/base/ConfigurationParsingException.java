package com.jalnovel.common.server.app.topology.base;

/**
 * A configuration file could not be read; the message tells why.
 */
public class ConfigurationParsingException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Only the message is kept; no cause is chained, so the reason must be spelled out in the
	 * message text.
	 */
	public ConfigurationParsingException(String message) {
		super(message);
	}
}
