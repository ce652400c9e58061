package com.jalnovel.optical.utilities.nio;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Object to manage a pool of Selector objects where each selector is managed by
 * its own thread.
 * 
 * This design allows for a thread(s) to handle the low level channel input i.e
 * SocketChannels and then handle the message.
 * 
 * Adding a AbstractSelectableChannel establishes an association between that a
 * specific SelectionWorker and a {@link ChannelCallback}
 * 
 * One should use {@link SelectorPool#add(AbstractSelectableChannel, ChannelCallback, int)}
 * to add {@link AbstractSelectableChannel} to some Selector.
 * 
 * @see Selector
 * @see SelectorWorker
 */
public class SelectorPool {

    private final int numSelectors;
    private final SelectorWorker[] selectorWorkers;
    private final int[] selectorWorkersLoad;
    private final Map<ChannelCallback, Integer> sessionMap = new HashMap<ChannelCallback, Integer>();
    private final String selectorPoolName;
    private long added;
    private long removed;

    /**
     * 
     * @param numSelectorWorkers
     * @throws Exception
     */
    public SelectorPool(final String poolName, final int numSelectorWorkers)
            throws Exception {

        this(poolName, numSelectorWorkers,

        true // lazy start
        );
    }

    /**
     * Constructor.
     * 
     * @param numSelectorWorkers
     *            The number of threads.
     * @param lazyStart
     *            If true then don't start any thread until they are first used.
     * @throws Exception
     */
    public SelectorPool(final String poolName, final int numSelectorWorkers,
            final boolean lazyStart) throws Exception {
        this.selectorPoolName = poolName;
        this.numSelectors = numSelectorWorkers;
        this.selectorWorkers = new SelectorWorker[this.numSelectors];
        this.selectorWorkersLoad = new int[this.numSelectors];

        if (lazyStart) {
            for (int i = 0; i < this.numSelectors; i++) {
                this.selectorWorkersLoad[i] = 0;
            }
        } else {
            for (int i = 0; i < this.numSelectors; i++) {
                startWorker(i);
                this.selectorWorkersLoad[i] = 0;
            }
        }
    }

    /**
     * Add the {@link AbstractSelectableChannel} to a Selector and register the
     * interested operations.
     * 
     * @param channel
     * @param theReader
     * @param interestedOps
     * @throws Exception
     */
    public synchronized void add(final AbstractSelectableChannel channel,
            final ChannelCallback theReader, final int interestedOps)
            throws Exception {

        if (!channel.isOpen()) {
            throw new Exception("Cannot add a channel that is not open");
        }

        // Get index of the lowest loaded Selector.
        int minLoad = this.selectorWorkersLoad[0];
        int minLoadIdx = 0;
        // Ties keep the lowest index, so with equal loads worker 0 is chosen first.
        for (int i = 1; i < this.selectorWorkersLoad.length; i++) {
            if (this.selectorWorkersLoad[i] < minLoad) {
                minLoad = this.selectorWorkersLoad[i];
                minLoadIdx = i;
            }
        }

        // Lazy start if this is the first selector that will need a thread
        if (this.selectorWorkers[minLoadIdx] == null) {
            startWorker(minLoadIdx);

        }
        // A callback added twice is remapped to the new worker, but the old worker's load is never
        // decreased for it.
        this.sessionMap.put(theReader, minLoadIdx);
        // Load counts channels handed to a worker, not keys actually registered; it drops only
        // through remove.
        this.selectorWorkersLoad[minLoadIdx]++;

        // Hand over to the selector thread, which does the actual registration.
        this.selectorWorkers[minLoadIdx].add(channel, interestedOps, theReader);
        this.added++;
    }

    /**
     * Return the state of this SelectorPool and its selectors.
     * 
     * @return the statistics text
     */
    public synchronized StringBuilder getSelectorPoolStats() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.selectorPoolName + " Selector Thread Pool\n");
        sb.append("Pool size                     " + this.numSelectors + "\n");
        sb.append("selectors added               " + this.added + "\n");
        sb.append("selectors removed             " + this.removed + "\n");

        // List number of elements in each worker along with the selector key
        // set contents
        for (int i = 0; i < this.selectorWorkersLoad.length; i++) {
            sb.append("  selectorWorker [" + i + "] loaded with "
                    + this.selectorWorkersLoad[i] + " selectors\n");
            if (this.selectorWorkers[i] == null) {
                sb.append("  SelectorWorker thread not started.\n");
            } else {
                sb.append("  Selector key set contents: \n");
                for (final SelectionKey key : this.selectorWorkers[i]
                .getSelector().keys()) {
                    final ChannelCallback theReader = (ChannelCallback) key
                    .attachment();
                    // The attachment is assumed to be a non-null ChannelCallback, as every key
                    // registered through SelectorWorker has one.
                    sb.append("  " + (key.isValid() ? "valid" : "invalid")
                            + " key=" + theReader.toString() + "\n");
                }
            }
        }

        // Session map
        for (final ChannelCallback r : this.sessionMap.keySet()) {
            sb.append("  Selector " + r + " mapped to selector worker "
                    + this.sessionMap.get(r) + "\n");
        }
        return sb;
    }

    /**
     * Remove the worker association of this callback, reducing the load count
     * of its worker.
     * 
     * @param theReader
     */
    public synchronized void remove(final ChannelCallback theReader) {

        // Only the load count and mapping change; the channel and its key are left for the caller
        // to close.
        final Integer idx = this.sessionMap.remove(theReader);
        if (idx != null) {
            this.selectorWorkersLoad[idx]--;
            this.removed++;

        }
    }

    /**
     * Start an indexed selector worker.
     * 
     * @param i
     *            Index of the Selector.
     * @throws Exception
     *             An IO or standard error.
     */
    private void startWorker(final int i) throws Exception {
        // The worker field is set only after its thread starts, so the null check in add starts
        // each index at most once under the lock.
        final SelectorWorker selectorWorker = new SelectorWorker(Selector
                .open());
        final Thread selectorWorkerThread = new Thread(selectorWorker,
                this.selectorPoolName + " SelectorWorker " + i);
        selectorWorkerThread.start();
        this.selectorWorkers[i] = selectorWorker;
    }

}
