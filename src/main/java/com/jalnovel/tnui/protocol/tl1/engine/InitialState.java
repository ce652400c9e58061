package com.jalnovel.tnui.protocol.tl1.engine;

import java.io.IOException;

/**
 * The initial state for the parser.
 */
class InitialState extends ParseState {

    /**
     * The Acknowledgment parser.
     */
    private final Acknowledgment ack;

    /**
     * The MessageHeader parser.
     */
    private final MessageHeader header;

    /**
     * Creates an initial state with an MessageHeader state and an Acknowledgment state.
     */
    InitialState() {

        ack = new Acknowledgment();
        header = new MessageHeader();

        // This state is its own initial state, and both children point back to it so every
        // finished message returns here.
        setInitialState(this);
        ack.setInitialState(this);
        header.setInitialState(this);
    }

    /**
     * For log messages, a value to identify the state.
     */
    protected String getDebugId() {
        return "i";
    }

    /**
     * Uses the first character in the stream to determine if the next state should be
     * MessageHeader (starts with a return character) or Acknowledgment (starts with a letter). If
     * it starts with anything else, it consumes that character and hands it to logSkipping.
     * 
     * @throws IOException if an I/O error occurs.
     * @throws InterruptedException if the thread is interrupted.
     * @return the selected next state.
     */
    public ParseState nextState() throws IOException, InterruptedException {
        // Peeks rather than reads so the chosen state still sees the first character.
        char firstChar = getReader().peek();

        if (firstChar == '\r') {
            return header;
        } else if (TL1Reader.isLetter(firstChar)) {
            return ack;
        } else {

            // some junk in the stream, consume the char
            // and let the skipping state handle it
            getReader().read();
            return logSkipping(firstChar);
        }
    }

    /**
     * Sets the appropriate dispatcher on the states of this state machine.
     * 
     * @param dispatch the dispatcher to set.
     */
    public void setDispatcher(ParseState.Dispatcher dispatch) {
        // Dispatcher and reader must be propagated to the child states, since they are only
        // reachable through this object.
        super.setDispatcher(dispatch);

        ack.setDispatcher(dispatch);
        header.setDispatcher(dispatch);
    }

    /**
     * Sets the reader from which the parse machine will get its data.
     * 
     * @param reader the TL1Reader to use.
     */
    public void setReader(TL1Reader reader) {

        super.setReader(reader);
        ack.setReader(reader);
        header.setReader(reader);
    }

}
