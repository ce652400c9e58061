package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Event made of named field values plus free-text detail; subclasses define the key.
 */
public abstract class TL1Event {
	protected Hashtable table;
	protected String key;
	protected Vector columnsHeader;
	protected String eventDetail = "";
	protected boolean isValidDetail = false;
	protected boolean isDeleted = false;
	protected boolean isNew = false;
	protected boolean inhibited = false; // false not inhibited, true inhibited
	protected boolean logEvent = false;

	/**
	 * Constructor.
	 * @param t Vector
	 */
	public TL1Event(Vector t) {
		columnsHeader = t;
		// Values are stored in a Hashtable, so neither a field name nor a value may be null.
		table = new Hashtable(11);
	}

	/**
	 * Delete an event.
	 */
	public void delete() {
		isDeleted = true;
	}

	/**
	 * Replaces '-' separators with ':' in the time field of an event.
	 * @param v Vector: the list of event fields
	 * @param position int: the position in the list
	 */
	protected void formatTime(Vector v, int position) {
		String time = (String) v.elementAt(position);
		// For example, "10-15-00" becomes "10:15:00". The element must be a String.
		time = time.replace('-', ':');
		v.setElementAt(time, position);
	}

	public String getEventDetail() {
		return eventDetail;
	}

	/**
	 * Returns the key of a event.
	 * @return String: the key of a event
	 */
	public abstract String getKey();

	/**
	 * Returns the value of a field.
	 * @param key Object: the field of a event
	 * @return Object: the value of a field
	 */
	public Object getValue(Object key) {
		return table.get(key);
	}

	/**
	 * Returns if the entry is to be deleted.
	 * @return boolean: <code>true</code> if the entry is to be dleted, <code>false</code> otherwise
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * Returns if the detail is valid.
	 * @return boolean: <code>true</code> if the detail is valid, <code>false</code>
	 *         otherwise
	 */
	public boolean isValidDetail() {
		return isValidDetail;
	}

	/**
	 * Adds a field and value to the hashtable.
	 * @param key String: field of the event
	 * @param value Object: value of the field
	 */
	public void putValue(String key, Object value) {
		table.put(key, value);
	}

	/**
	 * Appends a line to the detail of the event.
	 * @param aLine TL1Line
	 */
	public void setDetail(TL1Line aLine) {
		// Each call appends one line followed by a newline; the detail starts out empty.
		eventDetail = eventDetail + aLine.getLineData() + "\n";
	}

	/**
	 * Sets the detail of the alarm.
	 * @param detail String: the detail of the alarm
	 */
	public void setDetail(String detail) {
		eventDetail = detail;
	}

	/**
	 * Sets the valid detail of the event.
	 * @param valid boolean:
	 */
	public void setValidDetail(boolean valid) {
		isValidDetail = valid;
	}

	/**
	 * Undeletes the event.
	 */
	public void undelete() {
		isDeleted = false;
	}

	/**
	 * Returns true if the event has been inhibited.
	 * @return inhibited boolean
	 */
	public boolean isInhibited() {
		return inhibited;
	}

	/**
	 * Set the inhibited boolean.
	 * @param b boolean
	 */
	public void setInhibited(boolean b) {
		inhibited = b;
	}

	/**
	 * Returns true if the event is NE logging event.
	 * @return logEvent boolean
	 */
	public boolean isLogEvent() {
		return logEvent;
	}

	/**
	 * Sets the log event.
	 * @param b boolean
	 */
	public void setLogEvent(boolean b) {
		logEvent = b;
	}
}
