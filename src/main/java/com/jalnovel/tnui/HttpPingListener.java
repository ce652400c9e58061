package com.jalnovel.tnui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Timer;

/**
 * Runs a timeout timer on its own thread. The thread waits until a timer
 * action with the "Exit Listening Socket" command wakes it up.
 *
 */
class HttpPingListener
    implements ActionListener, Runnable
{
    /**
     * SimpleDateFormat is not thread-safe; this shared instance is used from the listener thread,
     * from resetTimer callers and from the timer's event thread without a common lock.
     */
    private static final SimpleDateFormat FORMATTER =
        new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z");

    private int             timeout = 0;

    private Thread timerThread = null;

    /**
     * Holds a reference to the timeout timer so it can be restarted and
     * stopped.
     */
    private Timer          timeoutTimer = null;

    /**
     * constructor
     * 
     * @param timeoutInterval the timeout interval in seconds
     * 
     */
    HttpPingListener(int timeoutInterval)
    {
        // The thread is only created here; it runs nothing until startTimerThread is called, and a
        // Thread can be started once only.
        timerThread = new Thread(this, "Ping Listener Thread");
        timeout = timeoutInterval;
    }

    public void run()
    {
        // The interval is given in seconds and Swing Timer takes milliseconds, so a timeout of 30
        // becomes 30000. A zero or negative timeout makes the timer fire with no delay.
        timeoutTimer = new Timer(timeout * 1000, this);
        timeoutTimer.setActionCommand("Exit Listening Socket");
        timeoutTimer.start();

        Date startTime = new Date();
        String time = FORMATTER.format(startTime);

        System.out.println(getThreadPrefix() + "Timer started at: " + time
            + ". timeout interval is: " + timeout);

        synchronized (this)
        {
            try
            {
                // Blocks until notify() is called on this object; a zero timeout means wait with
                // no time limit.
                wait(0L);
            }
            catch (InterruptedException ie)
            {
                System.err.println("Wait interupted");
                ie.printStackTrace();
            }
        }

        // Reached on notify or interrupt; a spurious wakeup also ends up here because the wait is
        // not inside a loop.
        timeoutTimer.stop();

        Date stopTime = new Date();
        String quitTime = FORMATTER.format(stopTime);

        System.out.println(getThreadPrefix() + "Timer stopped at: " + quitTime);
    }

    /**
     * Method to start the 'ping listener' thread
     */
    void startTimerThread()
    {
        timerThread.start();
    }

    /**
     * Method to reset the 'ping listener' timer
     */
    synchronized void resetTimer()
    {
        // The timer is created only inside run(), so calling this before the thread has run throws
        // a NullPointerException.
        timeoutTimer.restart();

        Date resetTime = new Date();
        String time = FORMATTER.format(resetTime);

        System.out.println(getThreadPrefix() + "Timer reset at: " + time);
    }

    /**
     * Responds to the firing of the listener thread's timer. Wakes the
     * waiting thread if the event asks to close.
     * 
     * @param evt The ActionEvent sent when the timer expires.
     */
    public void actionPerformed(ActionEvent evt)
    {
        System.out.println(getThreadPrefix() + "Timer expired. timeout interval was: " + timeout);

        boolean closeDesktop = false;

        // An expiry from the timer itself carries the action command set in run(); only an event
        // with exactly this command ends the wait.
        if (evt != null && evt.getActionCommand() != null && evt.getActionCommand().equals("Exit Listening Socket"))
        {
            closeDesktop = true;
        }

        if (closeDesktop)
        {
            System.out.println(getThreadPrefix() + "Closing desktop");
            synchronized (this)
            {
                // Must hold this object's monitor to notify, otherwise
                // IllegalMonitorStateException is thrown; it wakes the thread blocked in run().
                notify();
            }
        }
    }

    /**
     * Utility method that returns a String containing the name of the current
     * thread. Used to prefix the message printouts with the name of the thread
     * outputting them, which facilitates determining which thread causes each
     * message.
     * 
     * @return A String containing the name of the current thread
     */
    private static String getThreadPrefix()
    {
        return "[" + Thread.currentThread().getName() + "]: ";
    }
}
