package com.jalnovel.tnui.login;

import com.jalnovel.tnui.util.SignalledEvent;

/**
 * Perform asynchronous work, all called in a single thread to simplify
 * proper order of operation.
 */
public abstract class AsyncWork
{
    // number of kicks to perform additional doWork
    private int m_nSignalCnt = 0;

    // timeout wait for work
    private long m_lPauseTimeout = 500L;  // milliseconds

    // termination flag
    private boolean m_bTerminate = false;

    // kick event to notify thread to do work
    private SignalledEvent m_oKickEvent = new SignalledEvent(false, false);

    // thread
    private Thread m_oThread = null;

    // private data handle
    protected Object m_oPrivData = null;

    /**
     * Default Constructor
     */
    public AsyncWork()
    {
        super();
    }

    /**
     * Constructor with timeout value.
     *
     * @param lPauseTimeout milliseconds to wait when looking for new work.
     */
    public AsyncWork(long lPauseTimeout)
    {
        super();
        m_lPauseTimeout = lPauseTimeout;
    }

    /**
     * Constructor with variable private data.
     *
     * @param oPrivData private client data handle.
     */
    public AsyncWork(Object oPrivData)
    {
        super();
        m_oPrivData = oPrivData;
    }

    /**
     * Constructor with timeout value and private data member.
     *
     * @param lPauseTimeout milliseconds to wait when looking for new work.
     * @param oPrivData private client data handle.
     */
    public AsyncWork(long lPauseTimeout, Object oPrivData)
    {
        this(oPrivData);
        m_lPauseTimeout = lPauseTimeout;
    }

    /**
     * Call-out for derived classes to clean up.
     */
    protected void cleanup()
    {
    }

    /**
     * Return the number of kicks with work waiting to be done.
     *
     * @return number of kicks from {@link #signal signal} so far.
     * @see #signal
     */
    private synchronized int count()
    {
        return m_nSignalCnt;
    }

    /**
     * Perform the pending work; returning true stops the work loop.
     *
     * @return true if no more work needs to be scheduled.
     */
    public abstract boolean doWork();

    /**
     * Handle an exception from the internal thread, display the stack trace.
     *
     * @param oEx thrown uncaught exception.
     */
    private void handleException(Throwable oEx)
    {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        oEx.printStackTrace(System.out);
    }

    /**
     * Increment count of kicks for doWork to be called again.
     *
     * @param nCount amount to add to existing count of kicks.
     */
    private synchronized void incCount(int nCount)
    {
        // Also called with a negative amount from moreWork to remove processed kicks.
        m_nSignalCnt += nCount;
    }

    /**
     * Wait for notification thread to exit, then do followup work if necessary.
     */
    public final void join()
    {
        //
        // terminate issues kick for worker to exit
        Thread oThread = null;
        // terminate() and the read of m_oThread happen under one lock, so no new worker can be
        // started between them.
        synchronized (this)
        {
            terminate();
            oThread = m_oThread;
        }
        if (null != oThread)
        {
            try
            {
                oThread.join();
            }
            catch (InterruptedException oEx)
            {
                handleException(oEx);
            }
        }
        // Work signalled but not yet processed when the worker stopped is done once more here, on
        // the caller's thread.
        boolean bMoreWork = 0 < count();
        if (bMoreWork)
        {
            try
            {
                doWork();
            }
            catch (Throwable oEx)
            {
                handleException(oEx);
            }
        }
    }

    /**
     * Check to see if additional work needs to be scheduled.
     * 
     * @param nProcessedCount count processed at the start of the doWork call.
     * @return true if doWork needs to be called again.
     * @see #signal
     */
    private synchronized boolean moreWork(int nProcessedCount)
    {
        //
        // Update signal count then clear thread if handled everything
        incCount(-nProcessedCount);
        boolean bMoreWork = (0 < count());
        if (m_bTerminate || (false == bMoreWork))
        {
            // Cleared under the same lock signal() uses, so a signal arriving after this point
            // starts a fresh worker rather than relying on one that is exiting.
            m_oThread = null;
        }
        // Returns false once terminated even with kicks outstanding; join() then runs one final
        // doWork for any remaining count.
        return (false == m_bTerminate && bMoreWork);
    }

    /**
     * Indicate there is more work to be done.
     *
     * @see #moreWork
     */
    public final synchronized void signal()
    {
        // Signals after terminate are dropped and never counted.
        if (false == m_bTerminate)
        {
            incCount(1);
            if (null == m_oThread)
            {
                m_oThread = new Thread("AsyncWork doWork for " + this.toString())
                {
                    public void run()
                    {
                        workRun();
                    }
                };
                m_oThread.start();
            }
        }
    }

    /**
     * Terminate work asap.
     */
    public final synchronized void terminate()
    {
        if (false == m_bTerminate)
        {
            m_bTerminate = true;
            // Closing the kick event wakes a worker blocked in waitForSignal so it can see the
            // flag without waiting out the full pause.
            m_oKickEvent.close();
        }
    }

    /**
     * Handle calling doWork as requested until {@link #terminate terminate}
     * and/or processed all work and ready to exit the thread.
     *
     * @see #signal
     */
    private void workRun()
    {
        try
        {
            int nProcessedCount = 0;
            // The pause lets several quick signals build up before the first doWork; terminate()
            // closes the event so the wait ends early.
            m_oKickEvent.waitForSignal(m_lPauseTimeout);
            while (moreWork(nProcessedCount))
            {
                // Snapshot of pending kicks taken before doWork; several signals are collapsed
                // into one doWork call and subtracted together afterwards.
                nProcessedCount = count();
                boolean bTerminate = doWork();
                if (bTerminate)
                {
                    terminate();
                }
                m_oKickEvent.waitForSignal(m_lPauseTimeout);
            }
        }
        catch (Throwable oEx)
        {
            handleException(oEx);
        }
        finally
        {
            synchronized (this)
            {
                // Another worker may already have been started after moreWork cleared this field,
                // so only clear it if it still names this thread.
                if (Thread.currentThread().equals(m_oThread))
                {
                    m_oThread = null;
                }
            }
        }
    }
}
