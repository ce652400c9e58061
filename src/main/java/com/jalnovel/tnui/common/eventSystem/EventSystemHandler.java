package com.jalnovel.tnui.common.eventSystem;

import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps a local record of what it registers so that destroy can unregister exactly those listeners
 * from the shared EventSystem.
 */
public class EventSystemHandler {
    private Hashtable     _listenerList;

    private EventSystem   _eventSystem;

    /**
     * Creates a new instance of EventSystemHandler.
     */
    public EventSystemHandler() {
        _listenerList = new Hashtable();
        _eventSystem = EventSystem.getEventSystem();
    }

    /*
     * add an event listener, both locally and in the shared event system.
     */
    public void addEventListener(Class filter, BaseEventListener listener, boolean globalScope) {
        // The listener is recorded locally and then added to the shared system. Both sides must
        // stay in step, or destroy leaves stale listeners behind.
        addEventListener(filter.toString(), listener, globalScope);
        _eventSystem.addEventListener(filter, listener, globalScope);
    }

    public void addEventListener(Class filter, BaseEventListener listener, boolean globalScope,
            String uniqueID) {
        if (uniqueID != null) {
            addEventListener(filter.toString() + uniqueID, listener, globalScope);
        } else {
            addEventListener(filter.toString(), listener, globalScope);
        }
        // A null uniqueID falls back to the plain class key on both sides.
        _eventSystem.addEventListener(filter, listener, globalScope, uniqueID);
    }

    /*
     * add an event listener. filter is the key and the Vector holds its listeners.
     */
    private void addEventListener(String filter, BaseEventListener listener, boolean globalScope) {
        if (_listenerList.containsKey(filter)) // already contains it, just add
        {
            Vector eventListenerList_ = (Vector) _listenerList.get(filter);
            eventListenerList_.add(listener);
        } else {
            Vector eventListenerList_ = new Vector();
            eventListenerList_.add(listener);
            _listenerList.put(filter, eventListenerList_);
        }
    }

    /**
     * This method needs to be called if the object is removed.
     * 
     * @param listener
     */
    public void removeEventListener(BaseEventListener listener) {
        // Shared removal drops the listener from every key. Locally, the loop below removes every
        // duplicate as well.
        _eventSystem.removeEventListener(listener);
        if (!_listenerList.isEmpty()) // not empty
        {
            Enumeration listenerCollection_ = _listenerList.elements();
            Vector arrayList_;
            while (listenerCollection_.hasMoreElements()) {
                arrayList_ = (Vector) listenerCollection_.nextElement();
                while (arrayList_.contains(listener)) // contains object
                {
                    arrayList_.remove(listener);
                }
            }
        }
    }

    /**
     * We need to call this method when we are done with this system.
     */
    public void destroy() {
        Enumeration listenerCollection_ = _listenerList.elements();
        Vector arrayList_;
        while (listenerCollection_.hasMoreElements()) {
            arrayList_ = (Vector) listenerCollection_.nextElement();
            Enumeration i = arrayList_.elements();
            while (i.hasMoreElements()) {
                // EventSystem.removeEventListener(listener) removes a listener from all keys,
                // including any that other handlers registered.
                _eventSystem.removeEventListener((BaseEventListener) i.nextElement());
            }
            arrayList_.clear();
        }
        _listenerList.clear();
    }

    public void removeEventListener(Class filter, BaseEventListener listener) {
        removeEventListener(filter.toString(), listener);
        _eventSystem.removeEventListener(filter, listener);
    }

    public void removeEventListener(Class filter, BaseEventListener listener, String uniqueID) {
        removeEventListener(uniqueID != null ? filter.toString() + uniqueID : filter.toString(), listener);
        // A null uniqueID falls back to the plain class key on both sides, matching the add path.
        _eventSystem.removeEventListener(filter, listener, uniqueID);
    }

    private void removeEventListener(String filter, BaseEventListener listener) {
        if (_listenerList.containsKey(filter)) // known filter
        {
            Vector eventListenerList_ = (Vector) _listenerList.get(filter);
            eventListenerList_.remove(listener);
        }
    }

    /**
     * The supplier registers itself with the shared system and is not tracked here, so destroy
     * does not cover it.
     */
    public EventPullSupplier createPullSupplier(Class filter, boolean globalScope) {
        return new EventPullSupplier(filter, globalScope);
    }

    /**
     * Posts the event through the shared event system.
     * 
     * @param event
     */
    public void post(BaseEvent event) {
        _eventSystem.post(event);
    }

    public void post(BaseEvent event, String uniqueID) {
        _eventSystem.post(event, uniqueID);
    }
}
