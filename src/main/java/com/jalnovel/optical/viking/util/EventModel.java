package com.jalnovel.optical.viking.util;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class that handles asynchronous messages from the TL1 Engine.
 * 
 */
public class EventModel implements ReportListener {
    /**
     * The TL1 Engine.
     */
    private final TL1Engine tl1Engine;

    /**
     * The target identifier.
     */
    private final String tidString;

    /**
     * The list of event listeners.
     */
    private final Vector<EventListenerI> listenerVector = 
        new Vector<EventListenerI>();

    /**
     * The set of event codes that this object handles.
     */
    private final HashSet<String> eventCodeSet = new HashSet<String>(1);

    /**
     * An EventModel is used to receive asynchronous messages (events).
     * 
     * @param ne
     *            The session associated with this operation.
     */
    public EventModel(Session ne) {
        // The session must carry a TL1 engine and a TL1 identifier, or these casts throw
        // ClassCastException.
        this.tl1Engine = (TL1Engine) ne.getPath().getLanguageEngine();
        TL1Identifier tid = (TL1Identifier) ne.getIdentifier();
        this.tidString = tid.getTID();
    }

    /**
     * Add a listener.
     * 
     * @param listener
     *            A listener object.
     */
    public void addListener(EventListenerI listener) {
        // Duplicate listeners are skipped, so each listener is notified once per line.
        if (!listenerVector.contains(listener)) {
            listenerVector.add(listener);
        }
    }

    /**
     * Remove a listener.
     * 
     * @param listener
     *            A listener object.
     */
    public void removeListener(EventListenerI listener) {
        if (listenerVector.contains(listener)) {
            listenerVector.remove(listener);
        }
    }

    /**
     * This method is invoked if any asynchronous messages are received.
     * 
     * @param report
     *            A Report object.
     */
    @Override
    public void received(Report report) {

        // A null report is ignored and no listener is notified.
        if (report == null) {
            return;
        }

        // The report date is read once, so every line parsed from this report is fired with the
        // same date.
        Date date = report.getDate();
        TL1Parser parser = new TL1Parser(report);
        while (parser.hasMoreElements()) {
            TL1Line tl1Line = parser.nextElement();
            // Each line yields its condition description from block 2, with the aid and condition
            // type taken from the first item of blocks 0 and 1.
            String condDescr = tl1Line.getBlock(2);
            String aid = tl1Line.getItem(0, 0);
            String condType = tl1Line.getItem(1, 0);

            fireEventReceived(aid, condType, condDescr, date);
        }
    }

    /**
     * Release resources for garbage collection.
     */
    public void cleanUp() {
        // remove self as a listener for released events
        if (!eventCodeSet.isEmpty()) {
            // Iteration runs over a copy, because deregisterForEvents removes from eventCodeSet.
            Iterator iterator = new HashSet<String>(eventCodeSet).iterator();
            while (iterator.hasNext()) {
                String eventCode = (String) iterator.next();
                deregisterForEvents(eventCode);
            }
        }
        // release the listeners
        listenerVector.clear();
    }

    /**
     * Register for a TL1 event.
     * 
     * @param eventCode
     *            The TL1 event code to register for.
     */
    public void registerForEvents(String eventCode) {
        // A code is registered with the engine at most once; a null or already held code is
        // ignored, so the set always mirrors what is registered.
        if ((eventCode != null) && !eventCodeSet.contains(eventCode)) {
            eventCodeSet.add(eventCode);
            this.tl1Engine.register(eventCode, tidString, this);
        }
    }

    /**
     * De-register for a TL1 event.
     * 
     * @param eventCode
     *            The TL1 event code to de-register for.
     */
    public void deregisterForEvents(String eventCode) {
        // Only a code that is held is deregistered, so repeated or null calls never reach the
        // engine.
        if ((eventCode != null) && eventCodeSet.contains(eventCode)) {
            eventCodeSet.remove(eventCode);
            this.tl1Engine.deregister(eventCode, tidString, this);
        }
    }

    /**
     * Notify the listeners about an event.
     * 
     * @param aid
     *            An physical object identifier.
     * @param condType
     *            The condition type.
     * @param condDescr
     *            The condition description.
     * @param date
     *            The date of the event.
     */
    private void fireEventReceived(String aid, String condType,
            String condDescr, Date date) {
        // The listeners are copied first so that a listener can add or remove listeners from
        // inside eventReceived without disturbing this loop.
        Collection listenerCollection = (Collection)(listenerVector.clone());
        Iterator listenerIterator = listenerCollection.iterator();
        while (listenerIterator.hasNext()) {
            Object listenerObject = listenerIterator.next();
            if (listenerObject instanceof EventListenerI) {
                EventListenerI listener = (EventListenerI) listenerObject;
                listener.eventReceived(aid, condType, condDescr, date);
            }
        }
    }

}
