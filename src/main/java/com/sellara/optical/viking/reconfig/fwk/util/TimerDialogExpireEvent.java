/*
 * Fired by the timer dialog once the countdown reaches zero, after the dialog hides and resets its
 * bar.
 */
package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventObject;

/**
 * The timer dialog expired.
 */
public class TimerDialogExpireEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public TimerDialogExpireEvent(Object source) {
        super(source);
    }
}
