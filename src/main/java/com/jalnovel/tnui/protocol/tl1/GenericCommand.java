package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Session;

/**
 * Generic TL1 command that will be parsed by an object implementing
 * the GenericModel interface.
 */
public class GenericCommand extends InputCommand {

    // Parser object.
    protected final GenericModel model;

    /**
     * Constructor for a generic TL1 command.
     * @param ne              the reference to the NE where the command will run
     * @param myModel         the parsing object.
     * @param cmd             the TL1 command to execute.
     * @param aid             the AID list to pass along with the command
     * @param replyAwt        <code>true</code> means to wait for a reply,
     *                        <code>false</code> otherwise.
     */
    public GenericCommand(final Session ne, final GenericModel myModel,
                   final String cmd, final String aid,
                   final boolean replyAwt) {
        // The literal 1 is passed through to InputCommand unchanged; its meaning is set there, so
        // keep it as is unless that constructor changes.
        super(cmd, ne, 1, replyAwt);

        // The AID is set after the super call, so the command exists before its AID list is
        // attached.
        setAID(aid);
        // The model is stored last and is never checked for null; every callback below
        // dereferences it, so a null model fails on the first timeout, error or reply.
        model = myModel;
    }

    /**
     * Sets the time out value of this command.
     * @param to the time out value to set.
     */
    public void setTimeOutValue(int to) { setTimeOut(to); }

    // Model tells controller to flow control the session
    protected void flowControlled() {
        // Flow control is only forwarded; the model decides how the session is throttled.
        model.flowControl();
    }

    // Session failed and some kind of message should be displayed.
    protected void handleError(final String error) {
        // The error text goes to the model unchanged for display.
        model.failed(error);
    }

    /**
     * Session timed out, model must clean up anything required
     * and leave gracefully.
     */
    protected void handleTimeOut() {
        // Cleanup after a timeout is left entirely to the model.
        model.timedOut();
    }

    /**
     * Calls the initialProcessing() method then calls the
     * handleResponse() method on the model for every parsed
     * reply line. Finally calls the finalProcessing() method
     * of the model.
     */
    protected void parse() {
        // Calls the initial processing method first with the
        // date and time of the response.
        model.initialProcessing(response.getDateAndTime());

        // Call the handleResponse() method for every parsed
        // reply line.
        while (parsedReplies.hasMoreElements())
            model.handleResponse(parsedReplies.nextElement());

        // Call the final processing method with the completion state.
        model.finalProcessing(response.isComplete());
    }
} // end of com.jalnovel.tnui.protocol.tl1.GenericCommand class
