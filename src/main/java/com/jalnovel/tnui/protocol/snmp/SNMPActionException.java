package com.jalnovel.tnui.protocol.snmp;

/**
 * This wraps an error into an exception.
 */
public class SNMPActionException extends Exception {

	/**
	 * The error.
	 */
	private ErrorEvent error;

	/**
	 * @return error
	 */
	ErrorEvent getError() {
		// Package-private accessors, so code outside this package can read the error only through
		// the exception itself.
		return error;
	}

	/**
	 * @param error
	 */
	void setError(ErrorEvent error) {
		this.error = error;
	}

	/**
	 * Creates the exception for the given error.
	 * 
	 * @param error
	 */
	public SNMPActionException(ErrorEvent error) {
		this.error = error;
	}
}
