package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.protocol.LanguageEngine;
import com.jalnovel.tnui.protocol.tl1.engine.MessageDispatcher;
import com.jalnovel.tnui.protocol.tl1.engine.ParseMachine;

import java.io.IOException;

/**
 * The TL1 engine of one connection: sends commands, reads the output of the network element and
 * hands responses and reports to their listeners. It runs from its creation until cleanUp().
 */
public class TL1Engine extends LanguageEngine
{
    private final MessageDispatcher dispatcher;
    private final ParseMachine parser;
    private boolean cleanedUp = false;

    public TL1Engine(CommAdapter adapter) throws IOException
    {
        super(adapter);
        dispatcher = new MessageDispatcher(adapter);
        parser = new ParseMachine(adapter, dispatcher);
        // The engine runs as soon as it is built, so callers never call start themselves.
        start();
    }

    @Override
    public void start()
    {
        super.start();
        dispatcher.start();
        // The parser starts after the dispatcher it hands messages to.
        parser.start();
    }

    @Override
    public void stop()
    {
        super.stop();
        // Stopping runs in the reverse order of start: the parser stops before the dispatcher it
        // feeds.
        parser.stop();
        dispatcher.stop();
    }

    @Override
    public void suspend()
    {
        super.suspend();
        // Same order as stop: the parser, which feeds the dispatcher, is suspended first.
        parser.suspend();
        dispatcher.suspend();
    }

    @Override
    public void resume()
    {
        super.resume();
        // Resumed in the order of start, so the dispatcher is ready before the parser hands it
        // anything.
        dispatcher.resume();
        parser.resume();
    }

    @Override
    public synchronized void cleanUp()
    {
        // Only the first call cleans up. synchronized keeps two threads from both getting past
        // this check.
        if (cleanedUp) {
            return;
        }
        cleanedUp = true;
        // Threads are stopped before the parts they use are cleaned up.
        stop();
        parser.cleanUp();
        dispatcher.cleanUp();
        super.cleanUp();
    }

    @Override
    public void setMaximumRate(int maximumRatePerSecond)
    {
        // Only the dispatcher gets the rate; the superclass is not told.
        dispatcher.setMaximumRate(maximumRatePerSecond);
    }

    /**
     * Sends command without waiting for its response.
     */
    public void send(CommandTemplate command)
    {
        dispatcher.send(command);
    }

    public void send(CommandTemplate command, ResponseListener listener)
    {
        send(command, listener, InputCommand.DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout seconds to wait for the response before the listener is told of a timeout.
     */
    public void send(CommandTemplate command, ResponseListener listener, int timeout)
    {
        dispatcher.send(command, listener, timeout);
    }

    /**
     * Registers listener for the reports of tid with the output code, such as "REPT DBCHG".
     */
    public void register(String code, String tid, ReportListener listener)
    {
        // The dispatcher takes tid first and code second, the reverse of this method's parameters.
        dispatcher.register(tid, code, listener);
    }

    public void deregister(String code, String tid, ReportListener listener)
    {
        // Same swap of tid and code as in register.
        dispatcher.deregister(tid, code, listener);
    }
}
