package com.jalnovel.tnui.util;

/**
 * <p>Class provides critical section locking in a fashion similar to the
 * C WinApi Event objects.  Note: you are NOT guaranteed FIFO ordering with this class.</p>
 *
 * <p>A call to <code>signal()</code> will result in the next <b>single waiting</b> object 
 * waiting at a call to <code>waitForSignal()</code> to be signalled.  This is guaranteed 
 * with autoreset objects. For manual reset objects multiple waiters can be signalled.</p> 
 * <p>If manual reset objects are pulsed all current waiting threads are signalled. Future 
 * calls to <code>waitForSignal()</code> will not be signalled until the next call to <code>signal()</code>
 * or a call to <code>pulse()</code>.</p>
 * <p>Autoreset objects allow for a simple-lock mutex. Such objects do guarantee that only one object 
 * will return at any given <code>signal()</code> event.</p> 
 * <p>For calls to <code>pulse()</code> there is no guarantee with the autoreset object that a
 * thread signalled will execute before another waiter being further signalled.</p>
 * <p>A stream of calls to <code>signal()</code> with no autoreset object will <b>NOT</b> enforce one 
 * immediate entry with each call to <code>signal()</code> and <code>waitForSignal()</code>. 
 * This is simply because a <code>notify()</code> or <code>notifyAll()</code> 
 * may have been called before the <code>waitForSignal()</code> has been entered.</p>
 * <p>When using manual reset objects the programmer <b><em>must</em></b> guarantee timing based 
 * mutual exclusion and protection of any critical section protected by the object.  This is the 
 * difference between such objects and autoreset objects. Autoreset objects guarantee a certain
 * amount of serialization.</p>
 * <p>Finally, <code>close()</code> does what it claims.  Threads blocked on <code>waitForSignal()</code>
 * are signalled with an Abandoned state.  No other calls above touch the closed object with the exception
 * of the predicates <code>toString()</code> and <code>state()</code>.</p>
 */

public final class SignalledEvent
{
/**
 * State codes. TIMEDOUT is 4, not 3, and toString maps any unknown value to null text.
 */
public final static int FAILED = 0;
public final static int ABANDONED = 1;
public final static int SIGNALLED = 2;
public final static int TIMEDOUT = 4;
private int m_nState = 0;
/**
 * When true, the first waiter that returns resets the state to FAILED. This gives autoreset its
 * one-waiter-per-signal behaviour.
 */
private boolean m_bWaitSetState = false;
private boolean m_bManualReset = false;
private int m_nPulseCnt = 0;
private String m_strDebug;
/**
 * Supplies the default debug labels "1", "2", and so on. It is guarded by the static synchronized
 * nextInstCnt.
 */
private static int gnInstCnt = 1;
public static boolean logEvents = false;

public SignalledEvent()
  {
  this(Integer.toString(nextInstCnt()), false, false);
  }

private SignalledEvent(String strDebug)
  {
  this(strDebug, false, false);
  }

public SignalledEvent(String strDebug, boolean bManualReset, boolean bInitStateSignalled)
  {
  this(bManualReset,bInitStateSignalled);
  m_strDebug = strDebug;
  }

/**
 * Starting signalled sets m_bWaitSetState for an autoreset event, so its first waitForSignal
 * consumes the initial signal.
 */
public SignalledEvent(boolean bManualReset, boolean bInitStateSignalled)
  {
  m_bManualReset = bManualReset;
  m_bWaitSetState = false;
  if (bInitStateSignalled)
    {
    m_bWaitSetState = !m_bManualReset;
    state(SignalledEvent.SIGNALLED);
    }
  else
    state(SignalledEvent.FAILED);
  m_strDebug = Integer.toString(nextInstCnt());
  }

/**
 * ABANDONED is permanent. pulse, signal and reset all return false afterwards, and waiters return
 * ABANDONED.
 */
public synchronized void close()
  {
  state(SignalledEvent.ABANDONED);
  notifyAll();
  }

/**
 * Toggles the flag instead of setting it, so two calls restore the previous setting.
 */
public static void logEvents()
  {
  logEvents = !logEvents;
  }

private synchronized static int nextInstCnt()
  {
  return gnInstCnt++;
  }

/**
 * Wakes only threads already waiting and then resets the state to FAILED. A thread that calls
 * waitForSignal afterwards blocks until the next signal.
 */
public synchronized boolean pulse()
  {
  boolean bOk = state() != SignalledEvent.ABANDONED;

  if (bOk)
    {
    m_bWaitSetState = false;

    state(SignalledEvent.SIGNALLED);
    if (m_bManualReset)
      {
      if (logEvents)
        System.out.println("<" + m_strDebug + "> pulse()<notifyAll()> \n");
      notifyAll();
      }
    else
      {
      if (logEvents)
        System.out.println("<" + m_strDebug + "> pulse()<notify()> \n");
      notify();
      }
    m_nPulseCnt++;
    state(SignalledEvent.FAILED);
    }

  return bOk;
  }

public synchronized boolean reset()
  {
  boolean bOk = state() != SignalledEvent.ABANDONED;

  if (bOk)
    {
    if (logEvents)
      System.out.println("<" + m_strDebug + "> reset()\n");

    m_bWaitSetState = false;
    state(SignalledEvent.FAILED);
    }

  return bOk;
  }

/**
 * Rounds partial milliseconds up, so 5 ms plus 1 ns counts as 6 ms for the timeout check.
 */
private static long roundNextMillis(long lMillis, int nNanos) throws IllegalArgumentException
  {
  if(nNanos < 0 && nNanos > 999999)
    throw new IllegalArgumentException();

  long lNextMillis = lMillis;
  if(nNanos > 0)
    lNextMillis += 1L;

  return lNextMillis;
  }

/**
 * In manual mode the state stays SIGNALLED until reset. In autoreset mode, m_bWaitSetState makes
 * the first returning waiter clear it.
 */
public synchronized boolean signal()
  {
  boolean bOk = state() != SignalledEvent.ABANDONED;

  if (bOk)
    {
    m_bWaitSetState = false;

    state(SignalledEvent.SIGNALLED);
    if (m_bManualReset)
      {
      if (logEvents)
        System.out.println("<" + m_strDebug + "> signal()<notifyAll()> " + toString(state()) + "\n");
      notifyAll();
      }
    else
      {
      if (logEvents)
        System.out.println("<" + m_strDebug + "> signal()<notify()> " + toString(state()) + "\n");
      m_bWaitSetState = true;

      notify();
      }
    }

  return bOk;
  }

private int state()
  {
  return this.m_nState;
  }

private void state(int nState)
  {
  this.m_nState = nState;
  }

public String toString()
  {
  return toString(state());
  }

private String toString(int nState)
  {
  String strState = null;

  switch (nState)
    {
    case FAILED:
      {
      strState = "Failed";
      break;
      }
    case ABANDONED:
      {
      strState = "Abandoned";
      break;
      }
    case SIGNALLED:
      {
      strState = "Signalled";
      break;
      }
    case TIMEDOUT:
      strState = "Timedout";
    }

  return "SignalledEvent: State->" + strState;
  }

/**
 * Returns immediately if the event is already signalled. Spurious wakeups are retried until the
 * event is signalled, pulsed or closed.
 */
public synchronized int waitForSignal() throws InterruptedException
  {
  int nState = state();
  if (logEvents)
    System.out.println("<" + m_strDebug + "> Entering waitForSignal() " + toString(nState) + "\n");

  if (nState != SignalledEvent.ABANDONED)
    {
    if (nState != SignalledEvent.SIGNALLED)
      {
      try
        {
        int nPulseCnt = m_nPulseCnt;
        do
          wait();
        while (state() == SignalledEvent.FAILED && nPulseCnt == m_nPulseCnt);
        nState = SignalledEvent.SIGNALLED;
        }
      catch (IllegalArgumentException oIllArgEx)
        // the wait should never time-out in this implementation
        {
        nState = SignalledEvent.FAILED;
        }
      }

    // close may have run while this thread waited, so state is read again after waking.
    if (state() == SignalledEvent.ABANDONED)
      nState = SignalledEvent.ABANDONED;
    else
      if (m_bWaitSetState)
        state(SignalledEvent.FAILED);
    }

  if (logEvents)
    System.out.println("<" + m_strDebug + "> Leaving waitForSignal() " + toString(nState) + "\n");

  return nState;
  }

public synchronized int waitForSignal(long lTimeout) throws InterruptedException
  {
  return this.waitForSignal(lTimeout, 0);
  }

/**
 * A timeout that rounds to 0 only polls the current state and never blocks.
 */
public synchronized int waitForSignal(long lTimeout, int nNanos) throws InterruptedException
  {
  int nState = state();
  long lTimeWaiting = 0L;
  if (logEvents)
    System.out.println("<" + m_strDebug + "> Entering waitForSignal(lTimeout = " + Long.toString(lTimeout) + ",nNanos = " + Integer.toString(nNanos) + ") " + toString(nState) + "\n");

  if (nState != SignalledEvent.ABANDONED)
    {
    long lRoundedTimeout = roundNextMillis(lTimeout,nNanos);

    if(lRoundedTimeout == 0L)
      {
      if (nState != SignalledEvent.SIGNALLED)
        nState = SignalledEvent.TIMEDOUT;
      }
    else
      if (nState != SignalledEvent.SIGNALLED)
        {
        try
          {
          long lPreWaitTime  = System.currentTimeMillis();
          int nPulseCnt = m_nPulseCnt;
          wait(lTimeout,nNanos);
          long lPostWaitTime = System.currentTimeMillis();
          long lDeltaTime = lPostWaitTime - lPreWaitTime;
          while (state() == SignalledEvent.FAILED && nPulseCnt == m_nPulseCnt && lDeltaTime < lRoundedTimeout)
            {
            wait(lRoundedTimeout - lDeltaTime);
            lPostWaitTime = System.currentTimeMillis();
            lDeltaTime = lPostWaitTime - lPreWaitTime;
            }
          nState = SignalledEvent.SIGNALLED;
          // A timeout is reported only if the state is not SIGNALLED and at least the rounded
          // timeout elapsed. For example, wait(10, 0) returning after 10 ms unsignalled gives
          // TIMEDOUT.
          if(state() != SignalledEvent.SIGNALLED && lDeltaTime >= lRoundedTimeout)
            // if we have timed out and we were not signalled
            // return a FLAG stating a time-out actually occurred.
            nState = SignalledEvent.TIMEDOUT;

          lTimeWaiting = lDeltaTime;
          }
        catch (IllegalArgumentException oIllArgEx)
          // an out-of-range timeout or nanosecond value
          {
          nState = SignalledEvent.FAILED;
          }
        }

    if (state() == SignalledEvent.ABANDONED)
      nState = SignalledEvent.ABANDONED;
    else
      if (m_bWaitSetState)
        state(SignalledEvent.FAILED);
    }

  if (logEvents)
    System.out.println("<" + m_strDebug + "> Leaving waitForSignal(lTimeout = " + Long.toString(lTimeout) + ",nNanos = " + Integer.toString(nNanos) + ") Time waiting = " + Long.toString(lTimeWaiting) + " msec - " + toString(nState) + "\n");

  return nState;
  }
}
