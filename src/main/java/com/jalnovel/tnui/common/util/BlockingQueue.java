package com.jalnovel.tnui.common.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

/**
 * Class that implements a queue where threads can block waiting for data to
 * become available and threads can add to the queue asynchronously.
 */
public class BlockingQueue
{
    private String     name;
    private LinkedList elements    = new LinkedList();
    private int        waiters     = 0;
    /**
     * maxSize and maxWaiters are high-water marks and are only ever raised.
     */
    private int        maxSize     = 0;
    private int        maxWaiters  = 0;

    public BlockingQueue()
    {
        this(null);
    }

    public BlockingQueue(String n)
    {
        name = n;
    }

    /**
     * Removes and returns the first item in the queue.  If the queue is
     * empty, the caller blocks until there is an item to return.
     *
     * @throws InterruptedException Thread could be interrupted while waiting
     */
    public final synchronized Object dequeue() throws InterruptedException
    {
        // A timeout of 0 means no alarm is created and the wait is unbounded.
        return dequeue(0);
    }

    /**
     * Removes and returns the first item in the queue.  If the queue is
     * empty, the caller blocks until there is an item to return.  If this
     * method blocks for more than the specified number of milliseconds,
     * <code>InterruptedException</code> is thrown.  A timeout of 0 ms or
     * less means wait indefinitely.
     *
     * @throws InterruptedException Thread could be interrupted while waiting
     */
    public final synchronized Object dequeue(long timeout) throws
            InterruptedException
    {
        // A non-empty queue returns immediately, without touching the waiter count or a timer.
        if (isEmpty())
        {
            Alarm timer = null;
            ActionListener myListener = null;
            waiters++;
            if (waiters > maxWaiters)
                maxWaiters = waiters;
            // The timeout is a ONE_SHOT alarm whose listener interrupts this thread. Expiry
            // therefore surfaces as InterruptedException from wait(), the same as a real
            // interrupt.
            if (timeout > 0)
            {
                timer = new Alarm(timeout, Alarm.ONE_SHOT);
                final Thread t = Thread.currentThread();
                myListener = new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The identity comparison works because Alarm sends the EXPIRED constant
                        // itself. STOPPED events are ignored.
                        if (e.getActionCommand() == Alarm.EXPIRED)
                            t.interrupt();
                    }
                };
                timer.addActionListener(myListener);
                timer.start();
            }

            try
            {
                // wait() releases the monitor so enqueue can run. The loop re-checks because
                // another consumer may take the item first.
                while (isEmpty())
                    wait();
            }
            finally
            {
                if (timer != null)
                {
                    // The listener is removed before stop(), so the wake-up caused by stopping
                    // delivers nothing to it.
                    timer.removeActionListener(myListener);
                    timer.stop();
                }

                // Runs on both return and exception, keeping waiters equal to the number of
                // blocked callers.
                waiters--;
            }
        }
        return elements.removeFirst();
    }

    /**
     * Add an item to the end of the queue, i.e, the last item to be
     * dequeued.  A thread blocked in dequeue() will be unblocked.
     */
    public final synchronized void enqueue(Object item)
    {
        elements.addLast(item);
        int s = elements.size();
        if (s > maxSize)
            maxSize = s;
        // Exactly one item was added, so waking a single waiter is enough.
        notify();
    }

    /**
     * Check for presence of queue elements, without dequeueing any.
     * The queue may no longer be empty the instant this call returns.
     *
     * @return <code>true</code> if the queue is empty, <code>false</code> if
     * not.
     */
    public final synchronized boolean isEmpty()
    {
        return elements.size() == 0;
    }

    /**
     * For debugging only.
     */
    public static void main(String[] args) throws Exception
    {
        final BlockingQueue q = new BlockingQueue();
        String s = "Intial value";
        final long startTime = System.currentTimeMillis();
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    System.out.println("subthread going to sleep. " +
                                       (System.currentTimeMillis() -
                                        startTime));
                    Thread.currentThread().sleep(1000);
                }
                catch (InterruptedException e1)
                {}
                System.out.println("subthread enqueuing. " +
                                   (System.currentTimeMillis() - startTime));
                q.enqueue("Hello");
                System.out.println("subthread enqueued. " +
                                   (System.currentTimeMillis() - startTime));
            }
        });
        t.start();
        System.out.println("dequeue() with 3 second timeout. " +
                           (System.currentTimeMillis() - startTime));
        try
        {
            s = (String) q.dequeue(300000);
        }
        catch (InterruptedException e)
        {
            System.out.println("dequeue timed out. " +
                               (System.currentTimeMillis() - startTime));
        }
        System.out.println("s = " + s + ". " +
                           (System.currentTimeMillis() - startTime));

        System.exit(0);
    }

    /**
     * Returns the number of threads that are currently blocked waiting for
     * this queue to contain data.
     */
    public final int waiting()
    {
        return waiters;
    }
}
