package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Session;

/**
 * A command set that sends its commands one at a time, in the order they were added: each
 * command goes out once the one before it has completed. When the last one has completed,
 * completed() is called.
 */
public abstract class SequentialCommandSet extends CommandSet
{
    /** Index of the command to send next. */
    private int next = 0;
    private boolean done = false;

    public SequentialCommandSet()
    {
    }

    public SequentialCommandSet(Session session)
    {
        super(session);
    }

    @Override
    public void abort()
    {
        super.abort();
        // A later send starts again with the first command. done is left as it was.
        next = 0;
    }

    @Override
    public void completed(InputCommand command)
    {
        super.completed(command);
        // The set moves on only after the base class has handled the finished command. After the
        // last one, send takes the completing branch.
        next++;
        send();
    }

    @Override
    public boolean isCompleted()
    {
        return done;
    }

    /**
     * Sends the next command of the set, or, when none is left, completes the set.
     */
    @Override
    public void send()
    {
        if (next < commands.size()) {
            // Stays false while any command of the set is still out.
            done = false;
            ((InputCommand) commands.elementAt(next)).send();
        } else {
            // Reset so that the set can be sent again. An empty set completes as soon as it is
            // sent.
            next = 0;
            done = true;
            completed();
        }
    }
}
