package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.OutputMessage;

import java.io.IOException;

/**
 * A state of the TL1 parse machine. Each state reads what it knows from the reader and returns
 * the state that reads on; a finished message goes to the dispatcher and the machine returns to
 * its initial state.
 */
abstract class ParseState {

    /**
     * Takes the messages that the parse machine has read.
     */
    interface Dispatcher {
        void forward(Object message);
    }

    /** Logs the work of the parser and the dispatcher when set. */
    static boolean logTL1Parse = false;

    private ParseState initialState;
    private Dispatcher dispatcher;
    private TL1Reader reader;

    /**
     * Reads on from the reader.
     *
     * @return the next state.
     */
    public abstract ParseState nextState() throws IOException, InterruptedException;

    /**
     * For log messages, a value to identify the state.
     */
    protected abstract String getDebugId();

    public void setInitialState(ParseState state) {
        initialState = state;
    }

    /**
     * forward uses the dispatcher, so it must be set before a message is finished.
     */
    public void setDispatcher(Dispatcher dispatch) {
        dispatcher = dispatch;
    }

    public void setReader(TL1Reader aReader) {
        reader = aReader;
    }

    protected TL1Reader getReader() {
        return reader;
    }

    /**
     * Hands message to the dispatcher.
     *
     * @return the initial state.
     */
    protected ParseState forward(OutputMessage message) {
        // A null message forwards nothing, but the machine still returns to its initial state.
        if (message != null) {
            dispatcher.forward(message);
        }
        return initialState;
    }

    /**
     * Forwards a message whose text could not be read to its end, marked as a parse failure.
     */
    protected ParseState logErrorAndForward(String error, OutputMessage message) {
        System.err.println("PARSER " + getDebugId() + ": " + error);
        if (message != null) {
            // The message is marked and still forwarded, so listeners get the partial text with
            // the failure flag.
            message.setParseFailure();
        }
        return forward(message);
    }

    /**
     * Notes a character that belongs to no message.
     *
     * @return the initial state.
     */
    protected ParseState logSkipping(char skipped) {
        if (logTL1Parse) {
            System.out.println("PARSER " + getDebugId() + ": skipping '" + skipped + "'");
        }
        // Reads nothing; the caller decides what was consumed. MessageHeader passes '\n' even when
        // the character it skips differs.
        return initialState;
    }
}
