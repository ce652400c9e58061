package com.jalnovel.tnui.comms;

/**
 * Base of the engines that work on the data of one comm adapter; tracks whether the engine runs.
 */
public abstract class CommsEngine
{
    private CommAdapter adapter;
    /**
     * This is volatile so a flag changed on one thread is seen by others calling isRunning.
     */
    private volatile boolean running = false;

    public CommsEngine(CommAdapter commAdapter)
    {
        adapter = commAdapter;
    }

    public CommAdapter getAdapter()
    {
        return adapter;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void start()
    {
        running = true;
    }

    public void stop()
    {
        running = false;
    }

    /**
     * Here suspend has the same effect as stop, resume the same as start, and cleanUp only clears
     * the flag.
     */
    public void suspend()
    {
        running = false;
    }

    public void resume()
    {
        running = true;
    }

    /**
     * Stops the engine for good.
     */
    public void cleanUp()
    {
        running = false;
    }
}
