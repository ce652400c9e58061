package com.jalnovel.optical.snmp;

import java.nio.ByteBuffer;

/**
 * A read cursor over a byte buffer used when decoding snmp pdus.
 */
public class SnmpInputStream
{
    private final byte[] buffer;
    
    private int position;
    
    private final int max;

    /**
     * @param buf
     *            the byte buffer to process
     * @param maxSize
     *            the number of usable bytes in the buffer
     */
    public SnmpInputStream(final byte[] buf, final int maxSize)
    {
        this.buffer = buf;
        this.max = maxSize;
    }

    /**
	 * @param b bytebuffer
	 */
    public SnmpInputStream(final ByteBuffer b)
    {
        // flip sets the passed buffer's limit to what was written and its position to 0. array()
        // needs an array-backed buffer, and reads start at array index 0.
        this.buffer = b.flip().array();
        // After flip, remaining is the count of written bytes.
        this.max = b.remaining();
    }

    /**
	 * @return the buffer
	 */
    public byte[] getBuf()
    {
        return this.buffer;
    }

    /**
	 * @return position
	 */
    public int getPos()
    {
        return this.position;
    }

    /**
	 * @param pos set the position of the pointer here
	 */
    public void setPos(final int pos)
    {
        this.position = pos;
    }

    /**
     * Get the number of bytes remaining
     * 
     * @return the number of remaining unread bytes
     */
    final int available()
    {
        return this.max - this.position;
    }

    /**
     * Get the next byte but do not move one.
     *
     * @return the byte
     */
    final byte poke()
    {
        // Checks only the array bounds, not max.
        return this.buffer[this.position];
    }

    /**
     * Reads the byte at the current location and advances the position pointer.
     * 
     * @return the byte read
     */
    final byte read()
    {
        // Past the end of the array this throws ArrayIndexOutOfBoundsException. max is not checked
        // here.
        return this.buffer[this.position++];
    }
}
