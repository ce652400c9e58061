/*
 * An immutable value that bundles a channel, an interest-op bitmask and a callback, so a
 * registration request can be queued as one item and carried out later by a selector thread.
 */
package com.jalnovel.optical.utilities.nio;

import java.nio.channels.spi.AbstractSelectableChannel;

/**
 * Helper class to hold objects for Selector registration.
 */
class AddHolder {
    private final ChannelCallback channelReader;
    private final int op;
    private final AbstractSelectableChannel channel;

    AddHolder(final AbstractSelectableChannel socketchannel, final int operation,
            final ChannelCallback attachment) {
        this.channel = socketchannel;
        this.op = operation;
        this.channelReader = attachment;
    }

    ChannelCallback getCallback() {
        return this.channelReader;
    }

    int getOp() {
        return this.op;
    }

    AbstractSelectableChannel getSocketchannel() {
        return this.channel;
    }

}
