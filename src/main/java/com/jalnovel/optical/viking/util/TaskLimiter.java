package com.jalnovel.optical.viking.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task once a delay after it is requested; the requests that arrive while a run is pending
 * are folded into that run.
 */
public class TaskLimiter
{
    private final Runnable task;
    private final long delayMillis;
    private final ScheduledExecutorService executor;
    private boolean pending = false;

    /**
     * @param name the name of the thread that runs the task
     */
    public TaskLimiter(final String name, long delayMillis, Runnable task)
    {
        this.task = task;
        this.delayMillis = delayMillis;
        // A daemon thread, so a pending run does not keep the JVM alive.
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public synchronized void requestRun()
    {
        // At most one run is pending; requests during the delay do nothing. After cleanup,
        // requests are ignored, since scheduling on a shut-down executor throws
        // RejectedExecutionException.
        if (!pending && !executor.isShutdown())
        {
            pending = true;
            executor.schedule(() -> {
                synchronized (TaskLimiter.this)
                {
                    // Cleared before the task runs, so a request made during the run schedules
                    // another one.
                    pending = false;
                }
                task.run();
            }, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Drops the pending run; no run is made after this.
     */
    public void cleanup()
    {
        // Cancels the scheduled run and interrupts a run in progress.
        executor.shutdownNow();
    }
}
