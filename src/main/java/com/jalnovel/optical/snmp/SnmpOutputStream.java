package com.jalnovel.optical.snmp;

/**
 * SnmpOutputStream is simply a layer over top of a byte[] that allows for easy interaction with the raw bytes.
 */
public class SnmpOutputStream
{
    /**
     * The size is fixed at construction and writes past max throw ArrayIndexOutOfBoundsException.
     * The caller sets the position and owns the bounds.
     */
    private final byte[] buffer;
    private int position;

    public SnmpOutputStream(final int max)
    {
        buffer = new byte[max];
    }

    /**
     * @return the buffer
     */
    public byte[] getBuffer()
    {
        return buffer;
    }

    /**
     * @return the position
     */
    public int getPosition()
    {
        return position;
    }

    public final void reset()
    {
        position = 0;
    }

    public void setPosition(final int pos)
    {
        position = pos;
    }

    final void write(final byte b)
    {
        buffer[position++] = b;
    }
}
