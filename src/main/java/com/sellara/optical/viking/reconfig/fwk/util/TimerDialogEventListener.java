package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Hears when the timer dialog starts, is cancelled or expires.
 */
public interface TimerDialogEventListener extends EventListener {

    /**
     * The event is a start, cancel or expire event; tell them apart by class.
     */
    void handleTimerDialogEvent(EventObject event);
}
