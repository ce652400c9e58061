package com.jalnovel.common.widgets.multiselector;

import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds the available, selected and payload lists and notifies listeners on the calling thread.
 * The lists are stored by reference, not copied.
 */
public class MultiSelectorModel {

    private ArrayList available = null;
    private ArrayList selected = null;
    private ArrayList selectedPayload = null;

    /**
     * Created on the first addModelListener() call. While it is null, firing events does nothing.
     */
    private Vector<MultiSelectorModelListener> listeners = null;

    public static final Constant availType = new Constant("available", "Available");
    public static final Constant selectType = new Constant("selected", "Selected");
    public static final Constant payloadType = new Constant("payload", "Payload");

    /**
     * Add a model change listener.
     */
    protected void addModelListener(MultiSelectorModelListener l) {
        if (listeners == null) {
            listeners = new Vector<MultiSelectorModelListener>();
        }
        // Duplicates are allowed, so a listener added twice is notified twice.
        listeners.addElement(l);
    }

    /**
     * Force the model to cleanup and remove all of the data
     */
    public void cleanUp() {
        // After cleanUp(), the getters return new empty lists, getSelectedPayload() returns null,
        // and setters notify nobody until a listener is added again.
        available = null;
        selected = null;
        listeners = null;

        selectedPayload = null;
    }

    /**
     * Get the list of available data types
     */
    protected ArrayList getAvailableChannels() {
        if (available == null) {
            available = new ArrayList();
        }
        return available;
    }

    /**
     * Get the list of selected data types
     */
    protected ArrayList getSelectedChannels() {
        if (selected == null) {
            selected = new ArrayList();
        }
        return selected;
    }

    /**
     * Returns null until a payload is set, and again after cleanUp().
     */
    public ArrayList getSelectedPayload() {
        return selectedPayload;
    }

    /**
     * Set the list of available data types
     */
    protected void setAvailableChannels(ArrayList l) {
        // A null list is accepted. The next getAvailableChannels() call then replaces it with a
        // new empty list.
        available = l;
        fireModelChanged(availType);
    }

    /**
     * Set the list of selected data types
     */
    protected void setSelectedChannels(ArrayList l) {
        selected = l;
        fireModelChanged(selectType);
    }

    /**
     * Set the selected payload and notify the listeners
     */
    protected void setSelectedPayload(ArrayList l) {
        selectedPayload = l;
        fireDataSelected(selectedPayload);
    }

    /**
     * Fire an model change event
     * @param data the data that was changed
     */
    private void fireModelChanged(Constant data) {
        if (listeners == null) {
            return;
        }
        Iterator iter = listeners.iterator();
        // If a listener throws, the remaining listeners are not notified. If the listener list is
        // modified during this loop, the Vector iterator throws ConcurrentModificationException.
        while (iter.hasNext()) {
            MultiSelectorModelListener c = (MultiSelectorModelListener) iter.next();
            c.modelChanged(data);
        }
    }

    /**
     * Fire a channels selected event
     * @param data the channels that were selected
     */
    private void fireDataSelected(ArrayList data) {
        if (listeners == null) {
            return;
        }
        Iterator iter = listeners.iterator();
        // The same rules apply as for fireModelChanged: a listener that throws stops the loop, and
        // changing the listener list during the loop makes the iterator fail.
        while (iter.hasNext()) {
            MultiSelectorModelListener c = (MultiSelectorModelListener) iter.next();
            c.channelsSelected(data);
        }
    }
}
