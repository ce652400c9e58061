package com.sellara.optical.viking.reconfig.fwk.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs work of the reconfiguration tools on the AWT event thread.
 */
public final class ThreadControl {

    private ThreadControl() {
    }

    /**
     * Runs the work on the event thread and waits until it is done.
     */
    public static void runImmediatelyWithAwtEventThread(Runnable runnable)
            throws InterruptedException, InvocationTargetException {
        // Running inline on the event thread is needed because invokeAndWait throws an Error when
        // called from it.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeAndWait(runnable);
        }
    }

    /**
     * Runs the work on the event thread, now when called there, else later.
     */
    public static void runWithAwtEventThread(Runnable runnable) {
        // On the event thread the work finishes before this returns. Elsewhere it runs after the
        // caller goes on.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
