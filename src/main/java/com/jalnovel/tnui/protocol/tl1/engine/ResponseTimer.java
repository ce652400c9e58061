package com.jalnovel.tnui.protocol.tl1.engine;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class acts as a timer for response events.
 */
final class ResponseTimer {
    /** Value used for an expiry time when there are no available values. */
    private static final long NO_SCHEDULED_TASK = -1;

    /** List of pending notifiers. */
    private final List<ResponseNotifier> notifiers;

    /** Next time to expire. */
    private long nextExpire = NO_SCHEDULED_TASK;

    /** Object used for thread synchronization. */
    private final Object localSynchronizationLock;

    /** Reference back to the dispatcher. */
    private final MessageDispatcher dispatcher;

    /**
     * One daemon Timer is shared by every instance; timerUsers counts the instances holding it so
     * the last release can cancel it.
     */
    private static Timer staticTimer;
    private static int timerUsers = 0;
    private final static Object staticSynchronizationLock = new Object();
    private Timer myTimer;

    /**
     * Custom inner task for the timer.
     */
    private class ExpireTask extends TimerTask {
        /**
        * Override the default method from TimerTask.
        */
        public void run() {
            expire();
        }
    }

    /**
     * Create a response timer.
     * 
     * @param aDispatcher the dispatcher this timer is bound to
     */
    ResponseTimer(MessageDispatcher aDispatcher) {
        localSynchronizationLock = new Object();
        notifiers = new ArrayList<ResponseNotifier>(10);
        dispatcher = aDispatcher;
    }

    /**
     * Add a response to the timer.
     * 
     * @param notifier the response object to add to the timer
     */
    void add(ResponseNotifier notifier) {
        if(notifier == null) {
            return;
        }

        try {
            synchronized(localSynchronizationLock) {
                // add the response
                notifiers.add(notifier);

                // A task is scheduled only when this expiry is earlier than the one already
                // pending; a later expiry is picked up by the rescan in expire().
                if(nextExpire == NO_SCHEDULED_TASK ||
                   notifier.getExpiryTime() < nextExpire) {
                    ExpireTask aTask = new ExpireTask();
                    if(myTimer == null) {
                        myTimer = getTimer();
                    }
                    // Scheduling an earlier task leaves the older one queued, so expire() may run
                    // more than once, and it rescans the whole list each time.
                    myTimer.schedule(aTask, new Date(notifier.getExpiryTime()));
                    nextExpire = notifier.getExpiryTime();
                }
            }
        } catch(Exception e) {
            System.err.println("Exception in Response Timer: ");
            e.printStackTrace();
        }
    }

    /**
     * Handle an expiry event -> this will search through the list and find any
     * responses that have expired. For each expired response, a failure
     * response for that message will be sent.
     */
    void expire() {
        // Runs on the shared timer thread, so it takes the same lock as add() and remove() to keep
        // the list and nextExpire consistent.
        synchronized(localSynchronizationLock) {
            if(notifiers.isEmpty()) {
                nextExpire = NO_SCHEDULED_TASK;
                return;
            }

            long nextScheduledExpire = NO_SCHEDULED_TASK;

            try {
                // loop through and find all events that have expired.
                List<ResponseNotifier> notifierCopy = new ArrayList<ResponseNotifier>(notifiers);
                Iterator<ResponseNotifier> iter = notifierCopy.iterator();

                while(iter.hasNext()) {
                    ResponseNotifier element = iter.next();
                    // Expiry times are compared with System.currentTimeMillis(), so they are
                    // absolute wall-clock milliseconds, matching the Date passed to schedule().
                    if(element.getExpiryTime() <= System.currentTimeMillis()) {
                        if(dispatcher != null) {
                            dispatcher.forward(element.createTimeout());
                        }
                        // Removing the entry after forwarding its timeout stops a later run from
                        // sending a second timeout for it.
                        notifiers.remove(element);
                    } else if(nextScheduledExpire == NO_SCHEDULED_TASK ||
                              element.getExpiryTime() < nextScheduledExpire) {
                        nextScheduledExpire = element.getExpiryTime();
                    }
                }
            } catch(Exception e) {
                System.err.println("Response Timer expire() - " + 
                                   "Error notifying listeners of timeout");
                e.printStackTrace();
            }
            try {
                // Only the earliest expiry still pending is scheduled; with none left, nextExpire
                // goes back to the marker so the next add() schedules again.
                if(nextScheduledExpire != NO_SCHEDULED_TASK) {
                    nextExpire = nextScheduledExpire;
                    ExpireTask aTask = new ExpireTask();
                    if(myTimer == null) {
                        myTimer = getTimer();
                    }
                    myTimer.schedule(aTask, new Date(nextScheduledExpire));
                } else {
                    nextExpire = NO_SCHEDULED_TASK;
                }
            } catch(Exception e) {
                System.err.println("Response Timer expire() - " + 
                                   "Error scheduling next timeout");
                e.printStackTrace();
                // Clearing nextExpire here makes the next add() schedule a task, since nothing may
                // be pending after a scheduling failure.
                nextExpire = NO_SCHEDULED_TASK;
            }
        }
    }

    /**
     * Remove a single response from the timer.
     * 
     * @param notifier response to remove
     */
    void remove(ResponseNotifier notifier) {
        synchronized(localSynchronizationLock) {
            if(notifier != null) {
                // a response will only be in here once
                notifiers.remove(notifier);
            }
        }
    }

    /**
     * Remove all responses from the timer.
     */
    void removeAll() {
        synchronized(localSynchronizationLock) {
            notifiers.clear();
        }
    }

    /**
     * Reset a given response.
     * 
     * @param notifier response to reset
     */
    void reset(ResponseNotifier notifier) {
        synchronized(localSynchronizationLock) {
            if(notifier != null) {
                // The stored expiry is not rescheduled here; a later expiry is found by the
                // rescan, and an earlier one only once the pending task fires.
                notifier.resetTimeout();
            }
        }
    }

    /**
     * Start the timer.
     */
    void start() {
        synchronized(localSynchronizationLock) {
            if(myTimer == null) {
                myTimer = getTimer();
            }
        }
    }

    /**
     * Stop the timer. Sending failure notices is done by the method calling
     * stop. All the component needs to do at this point is stop sending in
     * failure events, and allow incoming real events to be delivered normally.
     */
    void stop() {
        synchronized(localSynchronizationLock) {
            // call the cleanup method for each notifier to re-activate them
            Iterator<ResponseNotifier> iter = notifiers.iterator();
            while(iter.hasNext()) {
                ResponseNotifier element = iter.next();

                // cleanUp() is called before the list is cleared so each pending notifier is
                // reactivated for normal delivery.
                element.cleanUp();
            }

            notifiers.clear();
            nextExpire = NO_SCHEDULED_TASK;

            if(myTimer != null) {
                // Gives back this instance's share of the timer; the last instance to release it
                // cancels the shared Timer.
                releaseTimer();
                myTimer = null;
            }
        }
    }

    /**
     * Grab a shared instance of the timer.
     * 
     * @return the timer instance to use
     */
    private static Timer getTimer() {
        synchronized(staticSynchronizationLock) {
            if(staticTimer == null) {
                // Created as a daemon so the timer thread does not keep the JVM running.
                staticTimer = new Timer(true);
            }
            timerUsers++;
            return staticTimer;
        }
    }

    /**
     * Called when an instance no longer needs the shared timer.
     */
    private static void releaseTimer() {
        synchronized(staticSynchronizationLock) {
            timerUsers--;
            if(timerUsers <= 0) {
                timerUsers = 0;
                if(staticTimer != null) {
                    // A cancelled Timer cannot accept new tasks, so the field is cleared and the
                    // next getTimer() creates a fresh one.
                    staticTimer.cancel();
                    staticTimer = null;
                }
            }
        }
    }
}
