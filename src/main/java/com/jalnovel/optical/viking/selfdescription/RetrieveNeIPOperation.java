/*
 * Sends one RTRV-IP TL1 command over the product session, stores the resulting address in a
 * RetrieveNeIPModel and reports started, completed, failed or cancelled events through the
 * Operation base class. execute fires started and then sends the command. The inner command's
 * parse writes the address into the model and fires completed with that model. Error, flow-control
 * and timeout callbacks turn the session's user text into an OperationError failure. cancel flags
 * the command so late callbacks fire nothing, and its "cancel" operation type makes a later
 * execute return without sending.
 */
package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Perform a RTRV-IP to the network element.
 * 
 */
class RetrieveNeIPOperation extends Operation
{
    /**
     * Stored when a complete response has no reply lines, with the model's real-address flag set
     * to false.
     */
    private static final String DEFAULT_LAN_15_ADDRESS = "10.0.0.1";

    class RetrieveNeIPCommand extends InputCommand
    {
        /**
         * Set by cancel; every callback checks it first, so responses that arrive after
         * cancellation fire no events.
         */
        private boolean cancelled = false;

        public RetrieveNeIPCommand(String cmd,
                                   Session mySession,
                                   int multiplier,
                                   boolean inAwt)
        {
            super(cmd, mySession, multiplier, inAwt);
            setAID("NE-IP");
        }

        void cancel()
        {
            cancelled = true;
        }

        protected void handleError(String error)
        {
            if (cancelled)
                return;
            String userErrorText;

            // When the session returns null, a generic message is used instead; the raw error
            // text, prefixed with "error ", goes in the first OperationError argument.
            userErrorText = session.handleError(error);
            if (userErrorText == null)
                userErrorText = "NE-IP address could not be retrieved.";
            RetrieveNeIPOperation.this.fireOperationFailed(new OperationError("error " + error,
                    userErrorText),
                null);
        }

        protected void flowControlled()
        {
            if (cancelled)
                return;
            String userErrorText;

            userErrorText = session.handleFlowControl();
            if (userErrorText == null)
                userErrorText = "NE-IP address could not be retrieved.";
            RetrieveNeIPOperation.this.fireOperationFailed(new OperationError("flowControl",
                    userErrorText),
                null);
        }

        protected void handleTimeOut()
        {
            if (cancelled)
                return;
            String userErrorText;

            userErrorText = session.handleTimeout();
            if (userErrorText == null)
                userErrorText = "NE-IP address could not be retrieved.";
            RetrieveNeIPOperation.this.fireOperationFailed(new OperationError("timeout",
                    userErrorText),
                null);
        }

        protected void parse()
        {
            if (cancelled)
                return;
            try
            {
                if (response.isComplete())
                {

                    if (parsedReplies.hasMoreElements())
                    {

                        TL1Line line = parsedReplies.nextElement();
                        // Only the first reply line is read, taking the IPADDR item from its block
                        // 2; any further lines are ignored. A null result makes the model store an
                        // empty string with the flag false.
                        String ipAddr = line.getNamedItemValueFromBlock("IPADDR",
                            2);
                        RetrieveNeIPOperation.this.setIPAddr(ipAddr, true);
                        RetrieveNeIPOperation.this.fireOperationCompleted(RetrieveNeIPOperation.this.getModel());
                    }
                    else
                    { // no address reported by the NE, fall back to the default
                        RetrieveNeIPOperation.this.setIPAddr(DEFAULT_LAN_15_ADDRESS, false);
                        RetrieveNeIPOperation.this.fireOperationCompleted(RetrieveNeIPOperation.this.getModel());
                    }
                }
                else
                {
                    // An incomplete response is reported as an error with empty text, so the
                    // session's error handler picks the user message.
                    handleError("");
                }
            }
            catch (RuntimeException re)
            {
                // Any runtime exception while reading the reply is reported the same way as an
                // incomplete response.
                handleError("");
            }
        }
    }

    private RetrieveNeIPCommand rtrvIP;

    /**
     * @param aSession
     *            the <code>Viking</code> product the source of the retrieval
     *            (required)
     * @param aModel
     *            the model for which this operation is retrieving data
     *            (required)
     * @param aListener
     *            a listener for events from this operation (required)
     */
    public RetrieveNeIPOperation(Viking aSession,
        RetrieveNeIPModel aModel,
        CommandListenerI aListener)
    {
        super(aSession, aModel, aListener);
        rtrvIP = new RetrieveNeIPCommand("RTRV-IP", aSession, 1, false);
    }

    /**
     * Stop any processing related to this object and cancel the request
     * 
     */
    public void cancel()
    {
        // Setting the type first lets a later execute see "cancel" and skip the send.
        setOperationType("cancel");
        if (rtrvIP != null)
        {
            rtrvIP.cancel();
            // Cancelled is fired even when no command is left, so a second cancel fires the event
            // again.
            rtrvIP = null;
        }
        fireOperationCancelled(null);
    }

    /**
     * Start retrieving the network element IP address
     * 
     */
    public void execute()
    {
        if ("cancel".equals(getOperationType()))
        {
            rtrvIP = null;
            return;
        }
        setOperationType("execute");
        fireOperationStarted(null);
        rtrvIP.send();
    }

    /**
     * The model passed to the constructor must be a RetrieveNeIPModel, or this cast throws
     * ClassCastException.
     */
    void setIPAddr(String ipAddr, boolean isNeIP)
    {
        ((RetrieveNeIPModel) getModel()).setNeIP(ipAddr, isNeIP);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.model.Operation#undo()
     * 
     */
    public void undo()
    {
        // Undo simply cancels, so listeners receive a cancelled event.
        cancel();
    }
}
