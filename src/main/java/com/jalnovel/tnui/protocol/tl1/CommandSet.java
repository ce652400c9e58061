package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Session;

import java.util.Date;
import java.util.Vector;

/**
 * A command set is an object that contains and manages a collection of commands.
 * The set is implemented by overriding and providing concrete definitions for the
 * methods.
 */
public abstract class CommandSet
{
    /**
     * Only the one-argument constructor sets session; the no-argument one leaves it null.
     */
    protected Session session;
    
    /**
     * The collection of commands
     */
    protected Vector commands = new Vector();
    
    /**
     * The time that the last command in the set received a response.
     */
    protected Date lastResponseTime;

    public CommandSet()
    {
    }

    public CommandSet(Session session)
    {
        this.session = session;
    }

    /**
     * Aborts this command set request.
     */
    public void abort()
    {
        // Only empties the list; commands already sent are not cancelled and keep their link to
        // this set.
        commands.removeAllElements();
    }
    
    /**
     * Adds the command to the set.
     * 
     * @param command 
     */
    public void add(InputCommand command)
    {
        // Links the command back to this set first, so its completion and error callbacks reach
        // this set.
        command.setOperation(this);
        commands.addElement(command);
    }
    
    /**
     * This will be invoked when all of the commands have completed.
     */
    protected abstract void completed();
    
    /**
     * Notifies this operation that one of the commands in its set has completed.
     * 
     * @param command
     */
    public void completed(InputCommand command)
    {
        // Responses without a date leave the previous lastResponseTime in place, so getDate can
        // hold an older command's time.
        if (command.getDate() != null)
        {
            lastResponseTime = command.getDate();
        }
    }

    /**
     * This is invoked when the agent has signalled a flow-control failure for
     * one of the commands.
     * 
     * @param command
     */
    public abstract void flowControlled(InputCommand command);

    /**
     * Answers the date & time (if known; otherwise null)
     */
    public java.util.Date getDate()
    {
        return lastResponseTime;
    }
    
    /**
     * This will be invoked when any one of the commands has failed.
     * 
     * @param errorDescription
     */
    public abstract void handleError(InputCommand command, String errorDescription);
    
    /**
     * This will be invoked when any one of the commands has timed out.
     */
    public abstract void handleTimeout(InputCommand command);
    
    /**
     * Returns whether the command set has been completed.
     * 
     * @return <i>true</i> if completed
     */
    public abstract boolean isCompleted();
    
    /**
     * Sends the command set using the command set policy.
     */
    public abstract void send();

}
