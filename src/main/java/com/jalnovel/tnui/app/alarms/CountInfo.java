package com.jalnovel.tnui.app.alarms;

import java.util.Vector;

/**
 * A collection of alarm counts, along with an indication of whether anyone
 * has explicitly tried to clear them recently (thus forcing the displays to
 * be lazy in immediately reacting to these acks).
 */
public class CountInfo {
	/**
	 * The most recently received alarm counts
	 */
	protected int[] counts;

	/**
	 * Specifies which counts can be highlighted (yellow background).
	 */
	protected boolean[] highlight;

	/**
	 * Used to indicate when the counts can be fully trusted (due to
	 * synchronized access of the sessions) or not (if there was a timeout
	 * or inability to lock down the sessions from hitting other functions)
	 */
	protected boolean accurate;

	/**
	 * Used to indicate when a performance alert has occurred.  We do not
	 * want to show more than 1 alert in the history list at any time.
	 */
	protected boolean performanceAlert;

	/**
	 * When first started, any received performance alerts are to be ignored.
	 * We do not want to consider those received from logging in for the first
	 * time, but only for alerts received after that. The flag is set to false
	 * after the first alert.
	 */
	protected boolean firstAlert = true;

	/**
	 * Specifies whether to highlight the performance alert as received.
	 */
	protected boolean alertHighlight;

	/** The listeners to be notified of changes */
	protected Vector listeners;

	/**
	 * Counts start accurate, with no counts and no highlight array until the first setCounts call.
	 */
	public CountInfo() {
		this.accurate = true;
		this.listeners = new Vector(3);
	}

	public CountInfo(AlarmCountsListener myListener) {
		this.accurate = true;
		this.listeners = new Vector(3);
		this.listeners.addElement(myListener);
	}

	public void addListener(AlarmCountsListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Listeners are told first, then every highlight flag and the alert highlight are reset; a
	 * null highlight array is skipped.
	 */
	protected void clear() {
		for (int i = 0; i < listeners.size(); i++) {
			((AlarmCountsListener) listeners.elementAt(i)).clearHighlighting();
		}
		if (highlight != null) {
			for (int i = 0; i < highlight.length; i++) {
				highlight[i] = false;
			}
		}
		alertHighlight = false;
	}

	public boolean getAccurate() {
		return (accurate);
	}

	public boolean getAlertHighlight() {
		return (alertHighlight);
	}

	public int[] getCounts() {
		return (counts);
	}

	public boolean getFirstAlert() {
		return (firstAlert);
	}

	public boolean[] getHighlight() {
		return (highlight);
	}

	public boolean getPerformanceAlert() {
		return (performanceAlert);
	}

	public boolean hasListeners() {
		return (!listeners.isEmpty());
	}

	public void removeListener(AlarmCountsListener listener) {
		listeners.removeElement(listener);
	}

	public void sendNotification() {
		// Locks the listener Vector while notifying; the other methods here add and remove without
		// that lock.
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				((AlarmCountsListener) listeners.elementAt(i)).setCounts(this);
			}
		}
	}

	public void setAccurate(boolean set) {
		accurate = set;
	}

	public void setAlertHighlight(boolean set) {
		alertHighlight = set;
	}

	public void setFirstAlert(boolean set) {
		firstAlert = set;
	}

	public void setPerformanceAlert(boolean set) {
		performanceAlert = set;
	}

}
