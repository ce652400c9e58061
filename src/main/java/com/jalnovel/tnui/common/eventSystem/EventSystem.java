package com.jalnovel.tnui.common.eventSystem;

import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;
import com.jalnovel.tnui.common.util.ThreadPool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Process-wide event bus. Listeners are keyed by the class's toString, with an optional unique ID
 * appended, and each delivery runs on a pool thread.
 */
public class EventSystem {
    // used to indicate the scope of the filter.
    public static final boolean GLOBAL_SCOPE = true;

    public static final boolean LOCAL_SCOPE = false;

    private Hashtable           _eventMap;

    private static EventSystem  _eventSystem = new EventSystem();

    private static Random       _eventTransactionIDGenerator = new Random();

    private static ThreadPool   _myEventPool;

    /*
     * the event system is a singleton. Only one should be instantiated.
     */
    private EventSystem() {
        _eventMap = new Hashtable();
        // This is a static field set in the instance constructor; post recreates the pool if it is
        // ever null.
        _myEventPool = new ThreadPool("Event System", 0, 10);
    }

    /**
     * We need to call this method when we are done with this system.
     */
    public void destroy() {
        // After destroy the singleton stays usable; later registrations simply repopulate the map.
        Enumeration tempList = _eventMap.elements();
        while (tempList.hasMoreElements()) {
            ((Vector) tempList.nextElement()).clear();
        }
        _eventMap.clear();
    }

    public static EventSystem getEventSystem() {
        return _eventSystem;
    }

    /**
     * Synchronized so that callers share the one Random. IDs are random longs, so they are not
     * guaranteed to be unique.
     */
    public static synchronized long getNewEventTransactionID() {
        return _eventTransactionIDGenerator.nextLong();
    }

    /**
     * Adds a listener for events of the filter class. The scope flag is currently not used. Registering
     * the same listener twice for the same filter gives duplicate deliveries.
     * 
     * @param filter
     * @param listener
     * @param globalScope
     */
    protected void addEventListener(Class filter, BaseEventListener listener, boolean globalScope) {
        addEventListener(filter.toString(), listener, globalScope);
    }

    protected void addEventListener(Class filter, BaseEventListener listener, boolean globalScope,
            String uniqueID) {
        // A null uniqueID falls back to the plain class key, so a listener registered this way
        // receives events from post(event) without an ID.
        if (uniqueID != null) {
            addEventListener(filter.toString() + uniqueID, listener, globalScope);
        } else {
            addEventListener(filter, listener, globalScope);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each event.
     */
    private void addEventListener(String filter, BaseEventListener listener, boolean globalScope) {
        if (_eventMap.containsKey(filter)) // already contains it, just add
        {
            Vector eventListenerList_ = (Vector) _eventMap.get(filter);
            eventListenerList_.add(listener);
        } else {
            Vector eventListenerList_ = new Vector();
            eventListenerList_.add(listener);
            _eventMap.put(filter, eventListenerList_);
        }
    }

    /**
     * This method needs to be called if the object is removed.
     * 
     * @param listener
     */
    protected void removeEventListener(BaseEventListener listener) {
        if (!_eventMap.isEmpty()) // not empty
        {
            Enumeration listenerCollection_ = _eventMap.elements();
            Vector arrayList_;
            while (listenerCollection_.hasMoreElements()) {
                arrayList_ = (Vector) listenerCollection_.nextElement();
                while (arrayList_.contains(listener)) // contains object
                {
                    // Vector.remove drops only the first occurrence, so loop until every duplicate
                    // registration is gone.
                    arrayList_.remove(listener);
                }
            }
        }
    }

    protected void removeEventListener(Class filter, BaseEventListener listener) {
        removeEventListener(filter.toString(), listener);
    }

    protected void removeEventListener(Class filter, BaseEventListener listener, String uniqueID) {
        // A null uniqueID falls back to the plain class key, matching the add path.
        if (uniqueID != null) {
            removeEventListener(filter.toString() + uniqueID, listener);
        } else {
            removeEventListener(filter, listener);
        }
    }

    protected void removeEventListener(String filter, BaseEventListener listener) {
        if (_eventMap.containsKey(filter)) // known filter
        {
            Vector eventListenerList_ = (Vector) _eventMap.get(filter);
            eventListenerList_.remove(listener);
        }
    }

    /**
     * Posts the event to every listener registered for its class.
     * 
     * @param event
     */
    public void post(BaseEvent event) {
        // The key is the runtime class, so listeners registered for a superclass or interface
        // never receive the event.
        post(event.getClass().toString(), event);
    }

    public void post(BaseEvent event, String uniqueID) {
        post(event.getClass().toString() + uniqueID, event);
    }

    private void post(String key, BaseEvent event) {
        if (_eventMap.containsKey(key)) // contains this key
        {
            // The listener list is copied so that registrations changing during delivery cannot
            // disturb the iteration.
            Vector eventListenerList_ = new Vector((Vector) _eventMap.get(key));
            Enumeration i = eventListenerList_.elements();
            while (i.hasMoreElements()) {
                if (_myEventPool == null)
                    _myEventPool = new ThreadPool("Event System", 0, 10);
                // Each listener runs on its own pool task, so delivery is asynchronous and the
                // order across listeners is not guaranteed.
                _myEventPool.run(new WorkingThread((BaseEventListener) i.nextElement(), event));
            }
        }
    }
}
