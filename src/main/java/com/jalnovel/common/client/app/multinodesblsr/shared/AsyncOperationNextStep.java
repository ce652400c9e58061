package com.jalnovel.common.client.app.multinodesblsr.shared;

/**
 * Callback that carries an asynchronous operation on to its next step.
 */
public interface AsyncOperationNextStep
{
	/**
	 * Once called this method executes the next step in the asynchronous
	 * operation (may or may not be asynchronous itself).
	 */
	void execute();
}
