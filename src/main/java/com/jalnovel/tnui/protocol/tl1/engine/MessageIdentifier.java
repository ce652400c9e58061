package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.OutputMessage;

import java.io.IOException;

/**
 * A subclass of ParseState that provides a method for setting the OutputMessage object which
 * 'identifies' the message. The state machine passes the message to its successor for filling in
 * the data and terminator.
 */
abstract class MessageIdentifier extends ParseState {

    /**
     * The MessageTerminator.
     */
    private final MessageTerminator terminator;

    protected OutputMessage message;

    /**
     * Creates a MessageIdentifier with a MessageTerminator instance to be used for scanning the end
     * of the message input.
     */
    MessageIdentifier() {
        terminator = new MessageTerminator();
    }

    /**
     * Sets message type identifier to be found in the next parsed message.
     * 
     * @param message the type identifier of the next message.
     */
    public abstract void setMessage(OutputMessage message);

    /**
     * Forwards to the MessageTerminator instance.
     * 
     * @throws IOException if an I/O error occurred.
     * @throws InterruptedException if the thread is interrupted.
     * @return the MessageTerminator state which will scan to the end of the message and forward it.
     */
    public ParseState nextState() throws IOException, InterruptedException {

        // Hands the message over and clears the local reference so one message is never filled by
        // two parses.
        terminator.setMessage(message);
        message = null;

        return terminator;
    }

    /**
     * Sets the appropriate dispatcher on the states of this state machine.
     * 
     * @param dispatch the dispatcher to set.
     */
    public void setDispatcher(ParseState.Dispatcher dispatch) {
        super.setDispatcher(dispatch);
        terminator.setDispatcher(dispatch);
    }
    
    public void setInitialState(ParseState state) {
        super.setInitialState(state);
        // The terminator needs the initial state too, because it is the state that returns to the
        // start after forwarding.
        terminator.setInitialState(state);
    }

    /**
     * Sets the reader from which the parse machine will get its data.
     * 
     * @param reader the TL1Reader to use.
     */
    public void setReader(TL1Reader reader) {

        super.setReader(reader);
        // Terminator shares the same reader so it continues where the identifier stopped.
        terminator.setReader(reader);
    }

}
