package com.jalnovel.tnui.common.util;

/** Obtains and manages threads from a thread pool. Threads are initially created and added to the pool on demand and can
 * also be reclaimed when idle. Additional support for setting the priority of threads and
 * controlling the total number of threads has been provided. */
public class ThreadPool extends ThreadGroup {

    /** Worker thread that runs queued tasks. Belongs to the enclosing ThreadPool, which provides a single point of
     * control over all threads created in the pool. */
    private class PooledThread extends Thread {

        /** Constructs the thread and places it in the thread pool. */
        public PooledThread() {
            // threadId is a static counter shared by all pools and is not synchronized, so two
            // threads can get the same label.
            super(ThreadPool.this, ThreadPool.this.getName() + " Working Thread " + threadId++);
        }

        /** Runs the thread after setting the appropriate priority level. The thread remains active until the thread pool
         * is full and detects an idle thread. The idle thread then terminates. */
        @Override
        public void run() {

            // A new thread starts by blocking on dequeue, so it only counts as idle once it is
            // waiting there.
            try {
                do {

                    // suspends until a job is added to the queue
                    final Runnable task = (Runnable) pool.dequeue();

                    // sets the priority of the new thread and executes
                    setPriority(priority);
                    // An exception thrown by a task ends this worker, which lowers poolSize first so
                    // the count stays correct.
                    try {
                        task.run();
                    } catch (final RuntimeException e) {
                        synchronized (pool) {
                            poolSize--;
                        }
                        throw e;
                    }

                    // checks for terminated threads
                    synchronized (pool) {
                        // After each task a thread exits if the pool is above its limit, so
                        // the pool shrinks back toward maxThreads once work runs out.
                        if (poolSize > maxThreads) {
                            poolSize--;
                            return;
                        }
                    }
                } while (true);
            } catch (final InterruptedException e) {
                // interrupted while waiting for a job: let the thread exit
            }
        }
    }

    /** Thread pool ID used to name thread pools. */
    private static int poolId = 0;

    /** Thread ID used to label thread instances, adding to the readability of debugging statements. */
    private static int threadId = 0;

    /** Maximum number of concurrent threads allowed. */
    private int maxThreads;

    /** Current number of threads in the pool. */
    private int poolSize;

    /** Priority that child threads will execute at. */
    private int priority;

    /** Pool of job requests. */
    private BlockingQueue pool = new BlockingQueue();

    /** Debugging toggle. */
    private static final boolean debug = false;

    /** Initializes a new ThreadPool instance with default values suitable for most implementations. */
    public ThreadPool() {
        // Zero for initial and max starts no threads and places no limit on the pool size.
        this(0, 0);
    }

    /** Initializes a new ThreadPool instance with an initial number of threads, which is also used as the max
     * number of threads allowed.
     *
     * @param initial number of threads to start. */
    public ThreadPool(final int initial) {
        // initial is also used as max; 0 gives an unlimited pool with no threads started.
        this("ThreadPool" + poolId++, initial, initial);
    }

    /** Initializes a new ThreadPool instance with the default thread pool name as well as an initial number and max number
     * of threads.
     *
     * @param initial number of threads to start.
     * @param max maximum number of threads allowed in the pool. */
    public ThreadPool(final int initial, final int max) {
        this("ThreadPool" + poolId++, initial, max);
    }

    /** Initializes a new ThreadPool instance with a custom name but with default initial and max threads settings. While
     * this does not have a direct impact on the operation of a thread pool, it does, however, allow debugging threads to
     * be directly associated with the thread pool.
     *
     * @param name for the new thread pool. */
    public ThreadPool(final String name) {
        this(name, 0, 0);
    }

    /** Initializes a new ThreadPool instance with a custom name, initial size and max size.
     *
     * @param name for the new thread pool.
     * @param initial number of threads to start.
     * @param max maximum number of threads allowed in the pool. */
    public ThreadPool(final String name, final int initial, final int max) {
        super(name);
        // A max of zero or less means no limit.
        maxThreads = max > 0 ? max : Integer.MAX_VALUE;
        // This uses the raw max, not maxThreads, so a max of 0 starts no threads even when initial
        // is 3.
        poolSize = Math.min(initial, max);
        priority = Thread.currentThread().getPriority();

        for (int i = 0; i < poolSize; i++) {
            final PooledThread newThread = new PooledThread();
            newThread.start();
        }
    }

    /** Returns the priority level of all threads in the thread pool. All threads will execute with the same priority in
     * order to provide a more consistent model for thread processing.
     *
     * @return the priority level of all threads. */
    public final int getPriority() {
        return priority;
    }

    /** A ThreadPool dynamically adjusts to the number of thread requests. Depending on what has been specified for the
     * initial and max thread sizes, ThreadPool may add a new thread if none of the existing ones are available.
     *
     * @param task to run inside this thread pool. */
    public final synchronized void run(final Runnable task) {
        /* if no idle thread is waiting for a job, a new thread is allocated */
        if (pool.waiting() == 0) {
            synchronized (pool) {
                // The check is repeated while holding the pool lock, because a thread may have
                // begun waiting after the first check.
                if (pool.waiting() == 0 && poolSize < maxThreads) {
                    // A thread is added only while poolSize is below maxThreads; otherwise the
                    // task waits in the queue for a busy thread to finish.
                    poolSize++;
                    final PooledThread newThread = new PooledThread();
                    newThread.start();
                }

                pool.enqueue(task);
            }
        } else {
            pool.enqueue(task);
        }
    }

    /** Sets the priority level applied to all threads in this pool.
     *
     * @param p priority level to apply to all threads. */
    public final void setPriority(final int p) {
        // The new priority is applied by each worker before its next task, not to a task that is
        // already running.
        priority = p;
    }
}
