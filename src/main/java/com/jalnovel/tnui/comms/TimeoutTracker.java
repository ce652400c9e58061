package com.jalnovel.tnui.comms;

/**
 * The <code>TimeoutTracker</code> class is utility class that attempts to
 * provide much better support for tracking elapsed time including appropriate
 * pauses within tracking times. It is setup so that timeouts can be set to a
 * specific time and elapsed time tested against this. 
 */
public class TimeoutTracker
{
    // the notion is that when this is set, we will test this
    private long timeoutTime = 0;
    
    // elapsed time is saved under each pause to provide the actual time
    // that the timer was running
    private long elapsedTime = 0;
    
    // total time that the timer was paused for
    private long pausedTime = 0;
    
    // the start of the current running or paused interval
    private long startTime = 0;
    
    // used to see if we are paused
    private boolean isPaused = false;
    
    // indicates timer is stopped
    private boolean isStopped = true;
    
    /**
     * Constructor initializes this timer with the timeout value.
     */
    public TimeoutTracker(long timeout)
    {
        timeoutTime = timeout;
    }
    
    /**
     * Stops the timer and calculates actual elapsed time and paused time
     * so that this can be tracked and only used during the correct interval.
     */
    public synchronized void stopTimer()
    {
        if (isStopped) {
            return;
        }
        
        // use a temp time to calculate the time offset
        long endTime = System.currentTimeMillis();
        
        // add the current interval to the running or the paused time
        long e = elapsedTime;
        long p = pausedTime;
        // startTime is 0 only when stopped, so the running interval is added only while timing.
        if (!isPaused && startTime != 0) {
            e = e + (endTime - startTime);
        }
        // The paused interval also runs from startTime, which pause and resume reset at each
        // switch.
        if (isPaused) {
            p = p + (endTime - startTime);
        }
        elapsedTime = e;
        pausedTime = p;
        
        // mark that this is now stoped
        startTime = 0;
        isStopped = true;
    }
    
    /**
     * Starts the timer and sets all internal fields to their apprpriate values.
     */
    public synchronized void startTimer()
    {
        // Starting a running timer does nothing; each start after a stop clears the elapsed and
        // paused totals.
        if (isStopped) {
            startTime = System.currentTimeMillis();
            elapsedTime = 0;
            pausedTime = 0;
            isPaused = false;
            isStopped = false;
        }
    }
    
    /**
     * Sets the pause state of the timer. If the pause flag is the same as the
     * current pause flag nothing is added, otherwise the time since the start
     * time is calculated and added to internal state. The pause flag is then
     * set to the new state.
     */
    public synchronized void pauseTimer(boolean pause)
    {
        if (!isStopped) {
            // get the current time so that we can track it
            long currentTime = System.currentTimeMillis();
            // Each switch adds the finished interval to its total and restarts startTime, e.g. 300
            // ms running then a pause adds 300 to elapsedTime.
            if (pause && !isPaused) {
                elapsedTime = elapsedTime + (currentTime - startTime);
                startTime = currentTime;
            }            
            if (!pause && isPaused) {
                pausedTime = pausedTime + (currentTime - startTime);
                startTime = currentTime;
            }
        }
        // Set even when stopped, so a pause given before startTimer is cleared by startTimer.
        isPaused = pause;
    }
    
    /**
     * This method is used to set the timeout for the <code>TimeoutTracker</code>
     * class. If this timer is currently tracking time, the next call to
     * <code>isTimeoutExceeded</code> will use this new timeout value.
     */
    public synchronized void setTimeout(long timeout)
    {
        timeoutTime = timeout;
    }
    
    /**
     * Checks to see if the timeout has been exceeded. If it has been exceeded
     * the true is returned. Otherwise, false is returned.
     */
    public synchronized boolean isTimeoutExceeded()
    {
        // a timeout is used only if set to a non-zero value
        if (timeoutTime == 0) {
            return false;
        }
        
        // we simply calculate the elapsed time and return based
        // on whether this is greater than the timeout
        long e = elapsedTime;
        if (!isPaused && startTime != 0) {
            e = e + (System.currentTimeMillis() - startTime);
        }
        if (e >= timeoutTime) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns, the stored elapsed time.
     */
    public synchronized long getElapsedTime()
    {
        // add the current running interval to the stored elapsed time
        long e = elapsedTime;
        if (!isPaused && startTime != 0) {
            e = e + (System.currentTimeMillis() - startTime);
        }
        return e;
    }
    
    /**
     * Returns, the timout.
     */
    public synchronized long getTimeout()
    {
        return timeoutTime;
    }
    
    /**
     * Returns, the puased time that is stored.
     */
    public synchronized long getPausedTime()
    {
        // we simply check paused and use start time to calculate the 
        // correct paused time
        long p = pausedTime;
        // A pause flag set while stopped leaves startTime 0, so the paused interval is added
        // only while timing.
        if (isPaused && startTime != 0) {
            p = p + (System.currentTimeMillis() - startTime);
        }
        return p;
    }
                 
    /**
     * Returns, whether the timer is stopped.
     */
    public synchronized boolean isStopped()
    {
        return isStopped;            
    }
}
