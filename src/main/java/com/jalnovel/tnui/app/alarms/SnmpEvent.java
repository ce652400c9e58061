package com.jalnovel.tnui.app.alarms;

import java.util.Hashtable;
import java.util.Vector;

public abstract class SnmpEvent {

    protected Hashtable table;

    protected Vector columnsHeader;

    /**
     * key is primary key identifying event
     */
    protected String key;

    protected String eventDetail = "";

    protected boolean isValidDetail = false;

    /**
     * Whether the event has been flagged as deleted, pending its actual
     * removal.
     */
    protected boolean isDeleted = false;

    /**
     * Set for events added to a snapshot outside of a retrieval.
     */
    protected boolean isNew = false;

    /**
     * if this event/alarm should auto clear
     */
    protected boolean shouldClear;

    public SnmpEvent(Vector headers) {
        this.columnsHeader = headers;
        // Column values keyed by header name.
        table = new Hashtable(12);
    }

    public void delete() {
        isDeleted = true;
    }

    /**
     * Rewrites the time at that index in place, turning each '-' into ':'; a non-String element
     * throws ClassCastException.
     */
    protected void formatTime(Vector data, int index) {
        String time = (String) data.elementAt(index);
        time = time.replace('-', ':');
        data.setElementAt(time, index);
    }

    /**
     * gets eventData
     * 
     * @return String
     */
    public String getEventDetail() {
        return eventDetail;
    }

    public abstract String getKey();

    public abstract String getUnitIndex();

    public Object getValue(Object key) {
        return table.get(key);
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * is event data valid
     * 
     * @return boolean
     */
    public boolean isValidDetail() {
        return isValidDetail;
    }

    public void putValue(String key, Object value) {
        table.put(key, value);
    }

    /**
     * appends to eventData
     */
    public void setDetail(Object trap) {
        // Each call appends one line, so detail builds up across calls until replaced by the
        // String overload.
        eventDetail = eventDetail + trap.toString() + "\n";
    }

    /**
     * sets eventData
     */
    public void setDetail(String aeventDetail) {
        eventDetail = aeventDetail;
    }

    /**
     * sets autoclear
     */
    public synchronized void setShouldClear(boolean autoClear) {
        shouldClear = autoClear;
    }

    /**
     * sets event data validity
     */
    public void setValidDetail(boolean val) {
        isValidDetail = val;
    }

    /**
     * Answer if this alarm should auto clear.
     * 
     * @return The shouldAutoClear flag.
     */
    public boolean shouldClear() {
        return shouldClear;
    }

    /**
     * Clears the deleted flag
     */
    public void undelete() {
        isDeleted = false;
    }

}
