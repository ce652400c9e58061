package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

/**
 * An input command that is sent periodically by a timer while no earlier
 * request is in progress, and reports its progress to a listener.
 */
public abstract class ExpressTL1PollingCommand extends InputCommand implements ActionListener
{
    /**
     * The timer controlling the poking of the command
     */
    protected Timer pollTimer;

    /**
     * Maintains the state of the command: in-progress; not-in-progress
     */
    protected boolean inProgress;

    /**
     * The polling (sending) interval in seconds
     */
    protected int pollingInterval;

    /**
     * The timeout interval in seconds
     */
    protected int timeoutInterval;
    
    /**
     * Maintains information as to whether this is the first response to the command
     */
    protected boolean firstResponse;

    /**
     * The beginning time of the command request - system time
     */
    private long startTime;

    /**
     * The end time of the command request - system time
     */
    private long endTime;

    /**
     * The round-trip time of the command request - system time
     */
    private long roundTripTime;

    /**
     * The listeners signalling the state of the command
     */
    private ExpressCommandListener listener = null;

    /**
     * The message to present to the user when the command has been sent.
     */
    private String sendMsg = "";
    
    /**
     * The message to present to the user when the command has finished.
     */
    private String completionMsg = "";

    /**
     * The message to present to the user when the command has failed.
     */
    private String failureMsg = "";

    
    /**
     * Constructs a poke command
     * 
     * @param cmd
     * @param mySession
     * @param pollingIntervalInSeconds - number of seconds to poke the session layers
     * @param timeoutPeriod - seconds till give up
     */
    public ExpressTL1PollingCommand(String cmd, Session mySession, int pollingIntervalInSeconds, int timeoutPeriod)
    {
        super(cmd, mySession);
        // A Swing Timer, so actionPerformed runs on the event dispatch thread; an interval of 0
        // seconds makes it fire back to back.
        this.pollTimer = new Timer(pollingIntervalInSeconds * 1000, this);
        this.inProgress = false;
        this.pollingInterval = pollingIntervalInSeconds;        
        this.timeoutInterval = timeoutPeriod;
    }
    
    /**
     * Constructs a poke command.
     * 
     * @param cmd
     * @param mySession
     * @param pollingIntervalInSeconds - number of seconds to poke the session layers
     * @param timeoutPeriod - seconds till give up
     */
    public ExpressTL1PollingCommand(String cmd, Session mySession, int multiplier, boolean inAwt, int pollingIntervalInSeconds, int timeoutPeriod)
    {
        super(cmd, mySession, multiplier, inAwt);
        this.pollTimer = new Timer(pollingIntervalInSeconds * 1000, this);
        this.inProgress = false;
        this.pollingInterval = pollingIntervalInSeconds;        
        this.timeoutInterval = timeoutPeriod;
    }

    /**
     * Signalled when the timer expires, which presents the command to the session layers
     */
    public void actionPerformed(ActionEvent e)
    {
        // Skips a tick while an earlier request is unanswered, so at most one request is
        // outstanding at a time.
        if (!isInProgress())
        {
            fireCommand();
            if (listener != null)
            {
               listener.commandSent(ExpressTL1PollingCommand.this, sendMsg);
            }
        }
    }

    /**
     * Adds a listener to this command.
     * 
     * @param listener
     */
    public void addCommandListener(ExpressCommandListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Destroys the command ensuring that all references are removed.
     */
    public void destroy()
    {
        this.listener = null;
        if (this.pollTimer != null) this.pollTimer.stop();
        this.pollTimer = null;
        // The timer is stopped before being dropped, so it no longer fires against the
        // released fields.
        super.destroy();
    }
    
    /**
     * Sends the single command to the session layers.
     */
    private void fireCommand()
    {
        try
        {
            // inProgress is set only after send returns; if send throws, polling stops through
            // stop() instead of leaving the command marked busy.
            firstResponse = true;
            send();
            inProgress = true;
            startTime =  System.currentTimeMillis();
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
            stop();
        }
    }
    
    /**
     * This is invoked when the agent has signalled flow control; the listener
     * is told that the command failed.
     */
    public void flowControlled()
    {
        // Requires a non-null session when a listener is set; after destroy this throws
        // NullPointerException.
        if (listener != null) listener.commandFailed(ExpressTL1PollingCommand.this, session.handleFlowControl());
    }
    
    /**
     * @return the timeout period in seconds, extended by the round-trip time
     */
    public int getTimeoutInterval()
    {
    	// Adds the last round-trip time in whole seconds: for example, 30 s plus a 2500 ms round
    	// trip gives 32.
    	return this.timeoutInterval + (int)(roundTripTime / 1000);
    }
    
	/**
	 * This handles the signalling that something didn't work.
	 * 
	 * @param error
	 */
	protected void handleError(String error)
	{
	    if (listener != null)
	    {
	    	if (error!=null){
				listener.commandFailed(ExpressTL1PollingCommand.this, error);
	    	}else{
				listener.commandFailed(ExpressTL1PollingCommand.this, null);
	    	}
	    }
	}

    /**
     * Handle the fact that we've timed out
     */
    public void handleTimeOut()
    {
        if (listener != null) listener.commandFailed(ExpressTL1PollingCommand.this, session.handleTimeout());
    }
    
    /**
     * Returns whether a request of this command is in progress.
     */
    public boolean isInProgress()
    {
        return this.inProgress;
    }
    
    /**
     * Callback from the session layers indicating the reception of something from the
     * agent. Errors are reported to the listener, whereas success involves the analysis.     
     */
    public void received(Response reply)
    {
        // A destroyed command silently ignores late replies.
        if (session == null)
        {
            return;
        }
        
    	session.received();

        response = reply;

        try
        {
            String completionVal = reply.getCompletionCode();
            // Both COMPLD and PRTL responses are collected and parsed; completion is reported only
            // once the response is complete.
            if ("COMPLD".equals(completionVal) || "PRTL".equals(completionVal))
            {
                parsedReplies.addData(reply);
                parse();
                
                /*
                 * Look at entire message queue to see if all of the message blocks have arrived.
                 */
                if (reply.isComplete())
                {
                	inProgress = false;
                              
                    if (operation != null) operation.completed(this);
    
                    // Inform the world we've finished
                    if (listener != null)
                    {
                       listener.commandCompleted(ExpressTL1PollingCommand.this, completionMsg);
                    }
                }
            }
            /*
             * The agent has signalled flow control
             */
            else if ("RL".equals(reply.getAcknowledgmentCode()))
            {
                // Flow control (acknowledgment code RL) is reported as a failure to the listener
                // and passed on to the owning set.
                flowControlled();
                if (operation != null) operation.flowControlled(this);
            }            
            /*
             * Assume exception case, i.e. fail!
             */
            else
            {
            	String errorCode = "";
                Vector data = reply.getData();
                // The first data line becomes the error code, or an empty string when there is
                // none.
                if (data.size() > 0)
				   errorCode = (String) data.firstElement();
                // Store the response and report the error code
				parsedReplies.setData(reply); 
				handleError(errorCode);
                if (operation != null) operation.handleError(this, errorCode);
            }

            // Maintain whether we are in the first response caused by the sending of the request.
            firstResponse = false;

            /*
             * The reply is complete, reset the trackers
             */
            if (reply.isComplete())
            {
                // Parsed state is cleared only on a complete reply, so partial replies build up
                // across several calls.
                parsedReplies.clear();
                response = null;
            }
        }
        finally
        {
            // The in-progress flag is always cleared, even on an incomplete or failed reply, so
            // the next poll tick may send again.
            setInProgress(false);
        }
    }

    /**
     * Sets the completion message to present to the user
     * 
     * @param message
     */
    public void setCmdCompletedMsg(String message)
    {
        completionMsg = message;
    }

    /**
     * Sets the failure message to present to the user
     * 
     * @param message
     */
    public void setCmdFailedMsg(String message)
    {
        failureMsg = message;
    }
    
    /**
     * Sets the send message to present to the user
     * 
     * @param message
     */
    public void setCmdSentMsg(String message)
    {
        sendMsg = message;
    }
    
    /**
     * Sets the progress state of the command
     * 
     * @param inProgress - true indicates that the command is under progress; false indicates completed
     */
    protected synchronized void setInProgress(boolean inProgress)
    {
        this.inProgress = inProgress;
    }
    
    /**
     * Sets the periodic polling in motion 
     */
    public synchronized void start()
    {
        // Sends one request at once instead of waiting a full interval for the first tick.
        actionPerformed(null);
        pollTimer.start();
    }
    
    /**
     * Stops the periodic polling 
     */
    public synchronized void stop()
    {
        // Clears the busy flag as well, so a later start sends immediately.
        inProgress = false;
        pollTimer.stop();
    }
}
