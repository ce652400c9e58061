/*
 * Single-method callback whose execute runs a follow-up step, taking and returning nothing.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

public interface AsyncOperationNextStep {
	public void execute();
}
