/*
 * Fired by the timer dialog at the end of startDialogTimer, once the dialog is shown and counting
 * down.
 */
package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.EventObject;

/**
 * The timer dialog started.
 */
public class TimerDialogStartEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public TimerDialogStartEvent(Object source) {
        super(source);
    }
}
