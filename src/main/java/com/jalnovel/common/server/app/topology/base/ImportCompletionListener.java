package com.jalnovel.common.server.app.topology.base;

/**
 * Receives the result of a configuration import.
 */
public interface ImportCompletionListener {
	/**
	 * @param newConfig The loaded Configuration object.
	 * @param error The error string or null if no error occurred.
	 */
	public void operationCompleted(Configuration newConfig, String error);
}
