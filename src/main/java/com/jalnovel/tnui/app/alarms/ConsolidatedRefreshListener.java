package com.jalnovel.tnui.app.alarms;

import java.util.List;

/**
 * Listeners interested in what is happening during a consolidated alarm retrieval should implement
 * this interface so they will receive regular status updates throughout the process.
 */

public interface ConsolidatedRefreshListener {
	/**
	 * Status callbacks for one consolidated retrieval: started, progress, and then cancelled,
	 * completed or failed.
	 */
	public void refreshCancelled();

	public void refreshCompleted();

	public void refreshFailed(List aFailureList);

	/**
	 * percentage describes overall progress; severity names the severity being processed.
	 */
	public void refreshProgress(int percentage, String severity);

	public void refreshStarted(int numberOfNodes);
}
