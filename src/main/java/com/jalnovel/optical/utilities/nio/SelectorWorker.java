/*
 * Runs one selector loop on its own thread. Other threads call add, which queues an AddHolder and
 * wakes the selector. Before each select, the loop drains that queue through processAdd, so every
 * registration happens on the selector thread. Each ready key is removed from the selected set and
 * passed by processSelectionKey to the ChannelCallback stored as its attachment. An exception from
 * a callback closes that channel and cancels its key, while any throwable escaping the loop goes
 * to Log.fatalAndExit with status -1.
 */
package com.jalnovel.optical.utilities.nio;

import com.jalnovel.optical.utilities.logs.Log;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Selector handler that calls {@link ChannelCallback} methods on input activity
 * 
 * @see ChannelCallback
 */
public class SelectorWorker implements Runnable {

    /**
     * Being thread-safe, this queue lets add offer from any thread and processAdd poll on the
     * worker thread without another lock.
     */
    private final LinkedBlockingQueue<AddHolder> registerPending = new LinkedBlockingQueue<AddHolder>();
    private final Selector selector;

    protected SelectorWorker(final Selector s) {
        // Rejecting null here means the loop never fails later on a missing selector.
        if (s == null) {
            throw new NullPointerException("Selector null");
        }

        this.selector = s;
    }

    /**
     * The entry point for a selector thread to process socketchannel
     */
    public void run() {

        try {
            while (true) {
                processAdd();
                // This only logs; the select call below throws ClosedSelectorException on a closed
                // selector, and the outer catch handles that.
                if (!this.selector.isOpen()) {
                    Log.debug("Selector closed!");
                }
                this.selector.keys();

                // A NullPointerException from select() is logged and the loop
                // carries on.
                try {
                    // This blocks until a key is ready or wakeup is called; a wakeup made before
                    // select starts makes the next select return at once, so a request queued at
                    // that moment is still handled.
                    this.selector.select();
                } catch (final NullPointerException npe) {
                    Log.error("", npe);
                }

                final Iterator<SelectionKey> iterator = this.selector
                        .selectedKeys().iterator();
                while (iterator.hasNext()) {
                    final SelectionKey selectionkey = iterator.next();
                    // The selector never clears its selected-key set itself, so without this
                    // removal the key would be dispatched again on the next pass.
                    iterator.remove();

                    try {
                        processSelectionKey(selectionkey);
                    } catch (final Exception e) {
                        // Only the failing key's channel is dropped, and the other keys in this
                        // batch are still processed; an IOException from close escapes to the
                        // outer catch.
                        Log.error(
                                "Exception processing selection, will cancel key",
                                e);
                        selectionkey.channel().close();
                        selectionkey.cancel();
                    }
                }
            }
        } catch (final Throwable t) {
            Log.error("SelectorWorker stack trace", new Exception(
                    "Stack Trace", t));
            Log
            .fatalAndExit(
                    "SelectorWorker: Unexpected exception, will terminate to recover",
                    t, -1);
        }
    }

    /**
     * Adds a AbstractSelectableChannel to this selector.
     * 
     * The registration is queued and performed by the selector thread itself,
     * as registering from another thread blocks while select() is in progress.
     */
    protected void add(final AbstractSelectableChannel socketchannel,
            final int op, final ChannelCallback attachment) throws Exception {
        // Queue the registration and wake the selector thread to perform it
        this.registerPending.add(new AddHolder(socketchannel, op, attachment));
        this.selector.wakeup();
    }

    /**
     * @return the selector
     */
    protected Selector getSelector() {
        return this.selector;
    }

    /**
     * Consume all active registration requests.
     * 
     * @throws Exception
     */
    private void processAdd() throws Exception {

        AddHolder h;
        // poll returns null once the queue is empty, so this drains every pending request without
        // blocking.
        while ((h = this.registerPending.poll()) != null) {
            final ChannelCallback callback = h.getCallback();
            final AbstractSelectableChannel sc = h.getSocketchannel();
            // The channel may have been closed after the request was queued, and registering a
            // closed channel throws ClosedChannelException.
            if (sc.isOpen()) {
                final SelectionKey key = h.getSocketchannel().register(
                        this.selector,

                        h.getOp(), callback);
                // Called after register so the callback receives the live key; an exception here
                // leaves processAdd and ends the loop through the outer catch.
                callback.inputChanRegistered(key);
            } else {
                Log
                .error("Failed to add socketChannel for selection, channel has been closed. ChannelCallback="
                        + callback.toString());
            }
        }
    }

    /**
     * Only one ready operation is dispatched per key on each pass, in the order read, write,
     * connect, accept; for example, a key that is both readable and writable gets only
     * inputChanReadable now and is selected again later.
     */
    private void processSelectionKey(final SelectionKey selectionKey)
            throws Exception {

        final ChannelCallback callback = (ChannelCallback) selectionKey
        .attachment();

        // A key can already be cancelled, and the is* readiness tests would then throw
        // CancelledKeyException, so invalid keys are only logged.
        if (selectionKey.isValid()) {
            if (selectionKey.isReadable()) {
                callback.inputChanReadable(selectionKey);
            } else if (selectionKey.isWritable()) {
                callback.inputChanWritable(selectionKey);
            } else if (selectionKey.isConnectable()) {
                callback.inputChanConnectable(selectionKey);
            } else if (selectionKey.isAcceptable()) {
                callback.inputChanAcceptable(selectionKey);
            }

        } else {
            Log
            .info("processSelectionKey: Odd. An invalid selection key was encountered? "
                    + callback.toString());
        }
    }
}
