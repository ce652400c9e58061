package com.jalnovel.tnui.common.util;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Alarm objects implements a clock that can go off one or more times.
 * See the static member variables for a description of the different
 * modes a clock can be in.
 */

public class Alarm {
    private static int nextAlarmId = 0;
    private long delay;
    private int id;

    /**
     * Mode instances are tokens compared by identity with ==.
     */
    public static class Mode {
    }

    ;
    public final static Mode ONE_SHOT = new Mode();
    public final static Mode MULTI_SHOT = new Mode();
    public final static Mode CONTINUOUS = new Mode();
    private final static boolean debug = false;

    /**
     * One thread is created per start(). Each tick it sleeps for delay milliseconds, then wakes
     * await callers and the Notifier through the Alarm monitor.
     */
    private final class Clock extends Thread {
        private boolean expired = false;
        private boolean notificationsOff = false;

        /**
         * Set on a clock that is being replaced, so a tick already in progress wakes nobody.
         */
        public void noNotifications() {
            notificationsOff = true;
        }

        public synchronized void restart() {
            expired = false;
            this.notify();
        }

        /**
         * A CONTINUOUS clock never reports expired, so await always blocks until the next tick.
         */
        public boolean hasExpired() {
            return (type == CONTINUOUS) ? false : expired;
        }

        public void run() {
            while (true) {
                try {
                    sleep(delay);
                } catch (InterruptedException e) {
                    break;
                }

                // Catches an interrupt that arrives after sleep has already returned.
                if (isInterrupted())
                    break;

                synchronized (this) {
                    expired = true;
                }
                if (!notificationsOff) {
                    synchronized (Alarm.this) {
                        Alarm.this.notifyAll();
                    }
                }
                synchronized (this) {
                    if (type == MULTI_SHOT) {
                        try {
                            // A MULTI_SHOT clock parks here, releasing this monitor, until
                            // restart() notifies it.
                            if (expired)
                                this.wait();
                        } catch (InterruptedException e) {
                            break;
                        }
                    } else if (type == ONE_SHOT) {
                        synchronized (Alarm.this) {
                            // Cleared only if start() has not already installed a newer clock.
                            if (clock == this)
                                clock = null;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Turns each wake-up on the Alarm monitor into one ActionEvent: STOPPED after stop(), EXPIRED
     * otherwise.
     */
    private class Notifier extends Thread {
        public void run() {
            ActionListener copy;

            while (observers != null) {
                synchronized (Alarm.this) {
                    try {
                        Alarm.this.wait();
                    } catch (InterruptedException e) {
                    }
                    // Listeners are copied under the lock and called outside it. When none are
                    // left, the thread clears notifier and ends, so a later addActionListener
                    // starts a fresh one.
                    if ((copy = observers) == null)
                        notifier = null;
                }

                if (copy != null)
                    copy.actionPerformed(new ActionEvent(this, 0, isStopped ? STOPPED : EXPIRED));
            }
        }
    }

    private Mode type;
    private Clock clock = null;
    private boolean isStopped = false;
    private Thread notifier = null;
    private ActionListener observers = null;

    public static final String STOPPED = "stopped";
    public static final String EXPIRED = "expired";

    public static final long FOREVER = Long.MAX_VALUE;

    /**
     * Create a continuous Alarm object.
     *
     * @param d Time in 1/1000 of a second between alarm signals.
     */

    public Alarm(long d) {
        this(d, CONTINUOUS);
    }

    /**
     * Create an Alarm object with the specified mode.
     *
     * @param d Time in 1/1000 of a second between alarm signals.
     * @param t The type to the clock: ONE_SHOT, MULTI_SHOT, or CONTINUOUS.
     */

    public Alarm(long d, Mode t) {
        delay = d;
        id = nextAlarmId++;
        // A null mode falls back to CONTINUOUS.
        type = (t == null) ? CONTINUOUS : t;
    }

    /**
     * Register an observer to be notified when this clock goes off.
     *
     * @see Alarm#removeActionListener
     */

    public synchronized void addActionListener(ActionListener l) {
        observers = AWTEventMulticaster.add(observers, l);
        if (notifier == null) {
            notifier = new Notifier();
            // A daemon thread, so it never keeps the JVM alive.
            notifier.setDaemon(true);
            notifier.start();
        }
    }

    /**
     * As an alternative to using an Observer to detect when a clock has
     * expired, the <code>await</code> method may be called after the clock
     * has been started.  When a clock goes off, threads blocking on one of
     * the <code>await</code> methods are unblocked and execution continues.
     * <br>
     * Blocks indefinitely.
     *
     * @return <code>false</code> if the alarm was stopped,
     * <code>true</code> otherwise.
     */

    public synchronized boolean await() {
        return await(Long.MAX_VALUE);
    }

    /**
     * As an alternative to using an Observer to detect when a clock has
     * expired, the <code>await</code> method may be called after the clock
     * has been started.  When a clock goes off, threads blocking on one of
     * the <code>await</code> methods are unblocked and execution continues.
     * <br>
     * If this method is called on a <code>MULTI_SHOT</code> alarm that has
     * already gone off, then the <code>start</code> method of the alarm
     * must be called before the alarm can be used again.
     * <br>
     * Will block for at most the specified time before returning.
     *
     * @param timeOut Number of milliseconds to wait, or
     *                <code>Long.MAX_VALUE</code> to wait indefinitely.
     * @return <code>false</code> if the alarm was stopped,
     * <code>true</code> otherwise.
     */

    public synchronized boolean await(long timeOut) {
        // With no clock (never started, stopped, or a finished one-shot), this returns at once.
        if (clock != null) {
            if (!clock.hasExpired()) {
                try {
                    // wait(0) also blocks indefinitely. Timing out returns the same value as a
                    // tick would.
                    wait(timeOut);
                } catch (InterruptedException e) {
                }
            }
        }
        // Reports only whether stop() was called, not whether the alarm went off.
        return !isStopped;
    }

    /**
     * For testing only.
     */

    public static void main(String[] args) throws Exception {
        Alarm cl = new Alarm(1000, Alarm.CONTINUOUS);

        System.out.println("Print time 3 times at 1-second intervals");

        cl.start();
        for (int i = 3; --i >= 0; ) {
            cl.await(Alarm.FOREVER);
            System.out.println(new Date().toString());
        }
        cl.stop();

        System.exit(0);
    }

    /**
     * Unregister an observer from receiving notifications.
     *
     * @see Alarm#addActionListener
     */

    public synchronized void removeActionListener(ActionListener l) {
        observers = AWTEventMulticaster.remove(observers, l);
    }

    /**
     * Start the clock ticking.  If the clock was previously started,
     * the dynamic state of the clock is reset.  After this call completes,
     * the clock is guaranteed to be in the started state.
     */
    public synchronized void start() {
        // Stop and restart if clock is already running
        // or if it is waiting to go off again (i.e.,
        // it is a multi-shot clock that has already gone off.)

        if (clock != null) {
            // An expired MULTI_SHOT clock is reused: restart() releases its wait instead of
            // starting a new thread.
            if (type == MULTI_SHOT && clock.hasExpired()) {
                clock.restart();
                return;
            }
            clock.noNotifications();
            clock.interrupt();
        }

        clock = new Clock();
        clock.start();
        isStopped = false;
    }

    /**
     * Stop the clock.  If stop is called when no clock is running, there is
     * no
     * effect.  After this call completes, the clock is guaranteed to be in
     * the
     * stopped state.
     */
    public synchronized void stop() {
        if (clock != null) {
            clock.interrupt();
        }
        clock = null;
        isStopped = true;
        // Wakes await callers, which then return false, and the Notifier, which sends STOPPED.
        notifyAll();
    }
}
