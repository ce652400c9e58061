/*
 * Delivers one event to one listener as a pool task, then drops both references so the finished
 * task holds neither.
 */
package com.jalnovel.tnui.common.eventSystem;

import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;

public class WorkingThread implements Runnable {
    BaseEventListener _listener;

    BaseEvent         _myEvent;

    @Override
    public void run() {
        _listener.handleEvent(_myEvent);
        _listener = null;
        _myEvent = null;
    }

    public WorkingThread(BaseEventListener listener, BaseEvent event) {
        _listener = listener;
        _myEvent = event;
    }
}
