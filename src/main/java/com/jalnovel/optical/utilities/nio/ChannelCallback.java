package com.jalnovel.optical.utilities.nio;

import java.nio.channels.SelectionKey;

/**
 * Callback invoked by a {@link SelectorWorker} when a registered channel
 * becomes ready for one of its interested operations.
 */
public interface ChannelCallback {

    /**
     * Implement the logic for handling a SelectionKeys interestedOps that is
     * now Readable.
     * 
     * Utilise {@link ChannelCallback#inputChanRegistered(SelectionKey)} to
     * manage input buffers for this channel.
     * 
     * @param selectionkey
     * @throws Exception
     */
    public abstract void inputChanReadable(SelectionKey selectionkey)
            throws Exception;

    /**
     * Implement the logic for handling a SelectionKeys interestedOps that is
     * now Writable.
     * 
     * @param selectionkey
     * @throws Exception
     */
    public abstract void inputChanWritable(SelectionKey selectionkey)
            throws Exception;

    /**
     * Implement the logic for handling a SelectionKeys interestedOps that is
     * now Acceptable.
     * 
     * @param selectionkey
     * @throws Exception
     */
    public abstract void inputChanAcceptable(SelectionKey selectionkey)
            throws Exception;

    /**
     * Implement the logic for handling a SelectionKeys interestedOps that is
     * now Connectable.
     * 
     * @param selectionkey
     * @throws Exception
     */
    public abstract void inputChanConnectable(SelectionKey selectionkey)
            throws Exception;

    /**
     * Registration callback. Will provide a channel when it is open. You can
     * create buffers here ie.
     * 
     * <pre>
     * if (!key.isValid()) {
     *     return;
     * }
     * final SocketChannel socketChannel = (SocketChannel) key.channel();
     * try {
     *     sessionBuffer = new FixedCircularLongByteBuffer(32768);
     * } catch (final Exception e) {
     *     log.error(&quot;Unable to create buffer for connected session &quot;);
     * }
     * </pre>
     * 
     * @param selectionkey
     */
    public abstract void inputChanRegistered(SelectionKey selectionkey)
            throws Exception;

    /**
     * Redeclared abstract so implementers must supply them; callbacks are used as HashMap keys in
     * SelectorPool.
     */
    public abstract boolean equals(Object obj);

    public abstract int hashCode();

    /**
     * Used in pool statistics and error logs, so it should not throw.
     */
    public abstract String toString();

}
