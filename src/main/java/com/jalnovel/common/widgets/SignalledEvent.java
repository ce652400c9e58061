package com.jalnovel.common.widgets;

/**
 * The SignalledEvent class provides synchronization for co-ordinating the activity of one
 * or more threads. An event state is one of: Failed, Signalled, Abandoned or Timedout.
 * Threads can block waiting for the event to be signalled, optionally with a timeout.<p>
 *
 * Two types of events are provided: manual reset events and auto reset events.
 *
 * <ul>
 * <li>Manual reset events wake all waiting threads when signalled and remain in the signalled
 * state until reset is invoked.
 *
 * <li>Auto reset events wake a single waiting thread when signalled; the state returns to Failed
 * once a waiting thread has consumed the signal.
 * </ul>
 *
 * A new event created using {@link #SignalledEvent()} is an auto reset event in the Failed state.
 * Threads wait on the event by invoking {@link #waitForSignal} or one of its overloads; a wait
 * returns immediately if the event is already signalled.<p>
 *
 * A call to {@link #reset()} sets the event to the Failed state. A call to {@link #close()}
 * sets the event to the Abandoned state and wakes all waiting threads; all further operations
 * on the event return immediately.<p>
 *
 * Logging of event activity to standard output is controlled by {@link #logEvents}.
 */
public final class SignalledEvent {
    /**
     * States are bit values, but the event holds exactly one at a time.
     */
    public static final int FAILED = 0x0;
    public static final int ABANDONED = 0x1;
    public static final int SIGNALLED = 0x2;
    public static final int TIMEDOUT = 0x4;
    private int m_nState = FAILED;
    /**
     * True when a wait must consume the signal by returning the state to Failed; set for auto
     * reset signals, including an auto reset initial signalled state.
     */
    private boolean m_bWaitSetState = false;
    private boolean m_bManualReset = false;
    private int m_nPulseCnt = 0;
    private String m_strDebug;
    /**
     * Shared counter used only to give unnamed events a numeric debug name starting at 1.
     */
    private static int gnInstCnt = 1;
    public static boolean logEvents = false;

    /**
     * Initializes a new instance of the SignalledEvent class with the following default parameters:
     * Auto Reset, Failed State.
     */
    public SignalledEvent() {
        this(Integer.toString(nextInstCnt()), false, false);
    }

    /**
     * Initializes a new instance of the SignalledEvent class with the following default parameters:
     * Auto Reset, Failed State and the specified debug name.
     *
     * @param strDebug debug name of this instance.
     */
    private SignalledEvent(String strDebug) {
        this(strDebug, false, false);
    }

    /**
     * Initializes a new instance of the SignalledEvent class with the given reset mode,
     * initial state and debug name.
     *
     * @param strDebug debug name of this instance.
     * @param bManualReset true for a manual reset event; false for an auto reset event.
     * @param bInitStateSignalled true if the initial state is signalled; false for the Failed state.
     */
    public SignalledEvent(String strDebug, boolean bManualReset, boolean bInitStateSignalled) {
        this(bManualReset, bInitStateSignalled);
        m_strDebug = strDebug;
    }

    /**
     * Initializes a new instance of the SignalledEvent class with the given reset mode
     * and initial state.
     *
     * @param bManualReset true for a manual reset event; false for an auto reset event.
     * @param bInitStateSignalled true if the initial state is signalled; false for the Failed state.
     */
    public SignalledEvent(boolean bManualReset, boolean bInitStateSignalled) {
        m_bManualReset = bManualReset;
        m_bWaitSetState = false;

        if (bInitStateSignalled) {
            m_bWaitSetState = !m_bManualReset;
            state(SIGNALLED);
        } else
            state(FAILED);

        // Every instance takes a count here, so the public default constructor consumes two
        // numbers and the named constructor's name overwrites this one afterwards.
        m_strDebug = Integer.toString(nextInstCnt());
    }

    /**
     * Abandons the event and wakes all waiting threads.
     */
    public synchronized void close() {
        // Terminal: pulse, signal and reset all refuse to leave Abandoned, and waits return it at
        // once.
        this.state(ABANDONED);
        notifyAll();
    }

    /**
     * Toggles the logging of event state changes to standard output.
     */
    public static void logEvents() {
        // Each call flips the flag, so two calls turn logging back off.
        logEvents = !logEvents;
    }

    /**
     * Increments and returns the class/instance count.
     *
     * @return the next available class/instance count
     */
    private static synchronized int nextInstCnt() {
        return gnInstCnt++;
    }

    /**
     * Sets the state of the event to signalled, wakes the waiting threads (all for a manual
     * reset event, one for an auto reset event) and then resets the state to failed.
     *
     * @return True if the operation succeeded. False is returned if the event has been closed.
     */
    public synchronized boolean pulse() {
        boolean bOk = (state() != ABANDONED);

        if (bOk) {
            m_bWaitSetState = false;
            state(SIGNALLED);

            if (m_bManualReset) {
                if (logEvents) System.out.println("<" + m_strDebug + "> pulse()<notifyAll()> " + "\n");
                notifyAll();
            } else {
                if (logEvents) System.out.println("<" + m_strDebug + "> pulse()<notify()> " + "\n");
                notify();
            }

            // The state is cleared before the woken threads can reacquire the lock, so they see
            // Failed and rely on the pulse count rather than on the state.
            m_nPulseCnt++;
            state(FAILED);
        }

        return bOk;
    }

    /**
     * Sets the state of the event to nonsignalled, causing threads to block.
     *
     * @return True if the operation succeeded. False is returned if the event has been closed.
     */
    public synchronized boolean reset() {
        boolean bOk = state() != ABANDONED;

        if (bOk) {
            if (logEvents) System.out.println("<" + m_strDebug + "> reset()" + "\n");

            m_bWaitSetState = false;
            state(FAILED);
        }

        return bOk;
    }

    /**
     * Round up to next millisecond if necessary
     *
     * lMillis        IN - msec value to round up
     * nNanos            IN - nano second extension to msec param
     *
     */
    private static long roundNextMillis(long lMillis, int nNanos) throws IllegalArgumentException {
        // This condition can never be true, so any nNanos value passes; a negative value is not
        // rounded up.
        if (nNanos < 0 && nNanos > 999999)
            throw new IllegalArgumentException();

        long lNextMillis = lMillis;
        // Any non-zero nanosecond part rounds up, for example 5 ms plus 1 ns gives 6 ms.
        if (nNanos > 0) lNextMillis++;
        return lNextMillis;
    }

    /**
     * Sets the state of the event to signalled, allowing one or more threads to proceed.
     *
     * @return True if the operation succeeded. False is returned if the event has been closed.
     */
    public synchronized boolean signal() {
        boolean bOk = state() != ABANDONED;

        if (bOk) {
            m_bWaitSetState = false;
            state(SIGNALLED);

            if (m_bManualReset) {
                if (logEvents) System.out.println("<" + m_strDebug + "> signal()<notifyAll()> " + toString(state()) + "\n");
                notifyAll();
            } else {
                if (logEvents) System.out.println("<" + m_strDebug + "> signal()<notify()> " + toString(state()) + "\n");
                // Marks this signal for consumption so the first waiter to return resets the
                // event.
                m_bWaitSetState = true;
                notify();
            }
        }

        return bOk;
    }

    /**
     * Returns the state of the event
     *
     * @return The state of the event
     */
    private int state() {
        return m_nState;
    }

    /**
     * Sets the event state
     *
     * @param nState New event state
     */
    private void state(int nState) {
        m_nState = nState;
    }

    /**
     * Returns a string representation of the event
     *
     * @return String representation of the event.
     */
    public String toString() {
        return toString(state());
    }

    /**
     * Returns a string representation of the given event state
     *
     * @param nState Event state to convert
     *
     * @return String representation of the given state
     */
    private String toString(int nState) {
        String strState = null;

        switch (nState) {
            case FAILED:
                strState = "Failed";
                break;
            case ABANDONED:
                strState = "Abandoned";
                break;
            case SIGNALLED:
                strState = "Signalled";
                break;
            case TIMEDOUT:
                strState = "Timedout";
                break;
        }

        return "SignalledEvent: State->" + strState;
    }

    /**
     * Blocks the current thread until signalled.
     *
     * @return one of SIGNALLED, FAILED or ABANDONED
     */
    public synchronized int waitForSignal() throws InterruptedException {
        int nState = state();

        if (logEvents) System.out.println("<" + m_strDebug + "> Entering waitForSignal() " + this.toString(nState) + "\n");

        if (nState != ABANDONED) {
            // Spurious wakeups are retried until the event is signalled, pulsed or closed.
            if (nState != SIGNALLED) {
                try {
                    int nPulseCnt = m_nPulseCnt;
                    do {
                        wait();
                    } while (state() == FAILED && nPulseCnt == m_nPulseCnt);
                    // assumed to be signalled if no exception
                    nState = SIGNALLED;
                }
                catch (IllegalArgumentException oIllArgEx) {
                    // pass on the state as FAILED
                    nState = FAILED;
                }
            }

            // if the event was closed meanwhile, pass on ABANDONED
            if (state() == ABANDONED)
                nState = ABANDONED;
            else {
                // an auto reset signal is consumed by this wait
                if (m_bWaitSetState) state(FAILED);
            }
        }

        if (logEvents) System.out.println("<" + m_strDebug + "> Leaving waitForSignal() " + this.toString(nState) + "\n");

        return nState;
    }

    /**
     * Blocks the current thread until signalled or a timeout is reached.
     *
     * @param  lTimeout  The number of milliseconds to wait; 0 returns immediately.
     *
     * @return one of SIGNALLED, FAILED, TIMEDOUT or ABANDONED
     */
    public synchronized int waitForSignal(long lTimeout) throws InterruptedException {
        return waitForSignal(lTimeout, 0);
    }

    /**
     * Blocks the current thread until signalled or a timeout is reached.
     *
     * @param  lTimeout  The number of milliseconds to wait; 0 (with 0 nanos) returns immediately.
     * @param nNanos IN - nano second extension to msec param
     *
     * @return one of SIGNALLED, FAILED, TIMEDOUT or ABANDONED
     */
    public synchronized int waitForSignal(long lTimeout, int nNanos) throws InterruptedException {
        int nState = state();
        long lTimeWaiting = 0;

        if (logEvents) System.out.println("<" + m_strDebug + "> Entering waitForSignal(lTimeout = " + Long.toString(lTimeout) + ",nNanos = " + Integer.toString(nNanos) + ") " + toString(nState) + "\n");

        if (nState != ABANDONED) {
            long lPreWaitTime;
            long lPostWaitTime;
            long lDeltaTime;
            long lRoundedTimeout = roundNextMillis(lTimeout, nNanos);

            // A zero timeout polls: an unsignalled event reports TIMEDOUT without releasing the
            // lock.
            if (lRoundedTimeout == 0) {
                if (nState != SIGNALLED) nState = TIMEDOUT;
            } else if (nState != SIGNALLED) {
                try {
                    lPreWaitTime = System.currentTimeMillis();
                    int nPulseCnt = m_nPulseCnt;
                    // The unrounded values go to wait, while the rounded timeout is used for the
                    // timed-out test below.
                    wait(lTimeout, nNanos);

                    lPostWaitTime = System.currentTimeMillis();
                    lDeltaTime = lPostWaitTime - lPreWaitTime;
                    while (state() == FAILED && nPulseCnt == m_nPulseCnt && lDeltaTime < lRoundedTimeout) {
                        wait(lRoundedTimeout - lDeltaTime);
                        lPostWaitTime = System.currentTimeMillis();
                        lDeltaTime = lPostWaitTime - lPreWaitTime;
                    }
                    nState = SIGNALLED;

                    // Timeout is judged from elapsed wall-clock time, for example 10 ms requested
                    // and 10 ms measured with the state still unsignalled gives TIMEDOUT; a
                    // shorter wake waits again unless signalled, pulsed or closed.
                    if ((state() != SIGNALLED) && (lDeltaTime >= lRoundedTimeout)) nState = TIMEDOUT;
                    lTimeWaiting = lDeltaTime;
                } catch (IllegalArgumentException oIllArgEx) {
                    // pass on the state as FAILED
                    nState = FAILED;
                }
            }

            if (state() == ABANDONED)
                nState = ABANDONED;  // pass on
            else
                // an auto reset signal is consumed by this wait
                if (m_bWaitSetState) state(FAILED);
        }

        if (logEvents) System.out.println("<" + m_strDebug + "> Leaving waitForSignal(lTimeout = " + Long.toString(lTimeout) + ",nNanos = " + Integer.toString(nNanos) + ") Time waiting = " +
                                                Long.toString(lTimeWaiting) + " msec - " + toString(nState) + "\n");

        return nState;
    }
}
