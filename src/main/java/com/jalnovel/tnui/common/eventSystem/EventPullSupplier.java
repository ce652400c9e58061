/*
 * Turns pushed events into pulled ones. It registers with the shared EventSystem for one event
 * class, and each event delivered to it is queued. A consumer then takes the queued events with a
 * timeout.
 */
package com.jalnovel.tnui.common.eventSystem;

import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;
import com.jalnovel.tnui.common.util.BlockingQueue;

public class EventPullSupplier implements BaseEventListener {
    private BlockingQueue _blockingQueue;

    private EventSystem   _eventSystem  = EventSystem.getEventSystem();

    private Class         _filter;

    private boolean       _scope;

    /**
     * Registration happens here, so events start queuing before the first pull.
     */
    protected EventPullSupplier(Class filter, boolean globalScope) {
        _blockingQueue = new BlockingQueue();
        _filter = filter;
        _scope = globalScope;
        _eventSystem.addEventListener(_filter, this, _scope);
    }

    public void destroy() {
        _eventSystem.removeEventListener(this);
        _filter = null;
        _scope = false;
    }

    public void setEventFilter(Class filter, boolean scope) {
        // The listener is removed under every key before it is registered again, so the old filter
        // stops feeding the queue; events already queued remain.
        _eventSystem.removeEventListener(this);
        _filter = filter;
        _scope = scope;
        _eventSystem.addEventListener(_filter, this, _scope);
    }

    @Override
    public void handleEvent(BaseEvent event) {
        _blockingQueue.enqueue(event);
    }

    public BaseEvent pull(long timeout) {
        try {
            return (BaseEvent) _blockingQueue.dequeue(timeout);
        } catch (InterruptedException ex) {
            return null;
        }
    }
}
