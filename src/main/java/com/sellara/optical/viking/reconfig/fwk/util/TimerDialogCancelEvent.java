/*
 * Fired by the timer dialog when its Cancel button stops the countdown, after the dialog hides and
 * resets the bar.
 */
package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventObject;

/**
 * The timer dialog was cancelled.
 */
public class TimerDialogCancelEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public TimerDialogCancelEvent(Object source) {
        super(source);
    }
}
