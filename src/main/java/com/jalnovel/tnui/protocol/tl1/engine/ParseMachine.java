package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommAdapterListener;
import com.jalnovel.tnui.comms.CommsEngine;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;

/**
 * Sub-Class of CommsEngine
 * The ParseMachine class serves as the input processing
 * engine for TL1 data.
 */
public class ParseMachine extends CommsEngine
    implements Runnable, CommAdapterListener {

    /**
     * The MessageDispatcher.
     */
    private MessageDispatcher dispatcher;

    /**
     * The reader piped to the writer.
     */
    private PipedReader reader;

    /**
     * The writer piped to the reader.
     */
    private final BufferedWriter writer;

    /**
     * The TL1Reader.
     */
    private final TL1Reader tl1Reader;

    /**
     * The ParseState.
     */
    private ParseState state;

    /**
     * The associated thread.
     */
    private Thread thread;

    /**
     * Constructor
     * @param adapter The associated CommAdapter.
     * @param dispatch The MessageDispatcher.
     * @throws IOException if the pipe cannot be connected.
     */
    public ParseMachine(CommAdapter adapter, MessageDispatcher dispatch)
                                throws IOException {
        super(adapter);

        dispatcher = dispatch;

        reader = new PipedReader();
        // Data from the comms layer is written into the pipe and read by the parse thread through
        // tl1Reader.
        PipedWriter w = new PipedWriter(reader);
        // Buffered writes match the adapter read size; flush in received pushes each chunk into
        // the pipe at once.
        writer = new BufferedWriter(w, adapter.getReadBufferSize());

        // bootstrap the state machine
        state = new InitialState();
        state.setDispatcher(dispatcher);
        tl1Reader = new TL1Reader(reader);
        state.setReader(tl1Reader);

        // thread will be run/halted at this object's level
        thread = new Thread(this, "TL1 Parse Machine");
        thread.setPriority(Thread.NORM_PRIORITY);
    }

    /**
     * Perform clean up on this ParseMachine and the
     * objects it holds on to.
     */
    public void cleanUp() {
        super.cleanUp();

        dispatcher = null;

        reader = null;

        thread = null;

        try {
            writer.close();
        }
        catch (IOException ioe) {
            Context.logError(ioe);
        }
    }

    /**
     * Receive data from the communications layer.
     * @param data The TL1 data to be parsed by this state machine.
     */
    public void received(String data) {
        if (isRunning()) {
            try {
                // Blocks if the pipe is full until the parse thread reads; a write failure stops
                // the engine and disconnects the adapter.
                writer.write(data);
                writer.flush();
            }
            catch (IOException ioe) {
                stop();
                getAdapter().disconnect();
                System.err.println("Error Writing to TL1 Engine");
                System.err.println("Data: " + data);
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Resume the thread.
     */
    public void resume() {
        getAdapter().addCommAdapterListener(this);
        super.resume();
    }

    /**
     * Parser's main loop.
     */
    public void run() {

        // Any IOException from the reader stops the loop;
        // "Mark invalid" and "Stream not marked" errors are also reported.
        while (isRunning()) {
            try {
                // Each state returns its successor; the loop runs until stopped or the reader
                // fails.
                state = state.nextState();
            }
            catch (InterruptedException ie) {
                // do nothing
            }
            catch (RuntimeException rte) {
                System.err.println("ParseMachine current state: " + getCurrentState(state));
                rte.printStackTrace();
            }
            catch (IOException ioe) {
                String theMessage = ioe.getMessage();
                if (theMessage != null &&
                    ((theMessage.indexOf("Mark invalid") != -1) ||
                    (theMessage.indexOf("Stream not marked") != -1))) {
                    System.err.println("ParseMachine current state: " + getCurrentState(state));
                    ioe.printStackTrace();
                }
                // Any IOException ends the loop, but only mark/reset problems are printed.
                break;
            }
        }
        state = null;
    }

    private static String getCurrentState(ParseState aState){
          String currentState = "unknown";
          if (aState != null) {
              currentState = aState.getClass().getName();
          }
          return currentState;
    }

    /**
     * Start the parse machine thread.
     */
    public void start() {
        super.start();
        // The listener is added after the engine starts so received data is accepted by isRunning.
        getAdapter().addCommAdapterListener(this);
        thread.start();
    }

    /**
     * Stop the parse machine thread.
     */
    public void stop() {
        super.stop();
        // Interrupts the parse thread so a blocking read returns instead of waiting for more data.
        thread.interrupt();
        getAdapter().removeCommAdapterListener(this);
    }

    /**
     * Suspend the thread.
     */
    public void suspend() {
        getAdapter().removeCommAdapterListener(this);
        super.suspend();
    }

}
